/*
 * Calls the witness, second witness and interviewer record tasks directly on the application's
 * database, and records every answer in Answers. Inserts and sign-outs answer right away, while
 * paged queries answer from another thread through the main looper, which await idles. Rows
 * inserted straight through the DAO set up paging, filtering and deletes with known inTime values.
 * Each test then checks the sequence of answer codes along with the page contents and totals.
 */
package com.quanovex.idauthentication.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import cn.com.aratek.idcard.IDCard;
import com.quanovex.idauthentication.Scene;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.InterviewerEntity;
import com.quanovex.idauthentication.bean.WitnessRecordEntity;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.gen.WitnessRecordEntityDao;
import com.quanovex.idauthentication.utils.IDCardReaderSdkUtil;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local record tasks on the app's own database, called as the record/witness/visitor screens call them. */
@RunWith(RobolectricTestRunner.class)
public class LocalRecordTasksTest {
    /** Remembers each answer: code, and for paged results the page and its total. */
    static class Answers implements ResultCallback {
        /**
         * Every code in arrival order, whether success or error.
         */
        final List<Integer> codes = new ArrayList<>();
        List<WitnessRecordEntity> page;
        Object sizeSum;
        Object last;

        @Override
        @SuppressWarnings("unchecked")
        public void requestSuccess(int code, Object data) {
            codes.add(code);
            last = data;
            // Paged answers are Maps holding the page under "entitys" and the total under
            // "sizeSum". Other answers only update last.
            if (data instanceof Map) {
                page = (List<WitnessRecordEntity>) ((Map<String, Object>) data).get("entitys");
                sizeSum = ((Map<String, Object>) data).get("sizeSum");
            }
        }

        @Override
        public void errorIndex(int code) {
            codes.add(code);
        }

        /** Waits for the task's query thread to post its answer to the main looper. */
        void await(int count) throws InterruptedException {
            // Waits up to about 2 s, 200 tries at 10 ms, idling the main looper. It asserts the
            // exact count, so an extra answer also fails.
            for (int i = 0; i < 200 && codes.size() < count; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(count, codes.size());
        }
    }

    private static IDCard readCard(String name, String number) throws Exception {
        Scene.card(name, number, "2035-01-01", null);
        // Reads the card written by Scene through the app's reader helper: power on, open, then
        // read.
        IDCardReaderSdkUtil reader = new IDCardReaderSdkUtil(AppContext.getInstance(), null);
        reader.idCardPowerOn();
        reader.idCardOpen();
        return (IDCard) reader.getIDCardInformation().data;
    }

    private static String today(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void witnessRecordsInsertPageQueryAndDelete() throws Exception {
        Answers a = new Answers();
        new WitnessRecordTask(a).setOperate(1).setValue(readCard("张三", "110101199001011234"))
                .setData(Scene.png(0xFF00FF00)).execute();
        assertEquals(Arrays.asList(101), a.codes);
        WitnessRecordEntityDao dao = AppContext.getInstance().getDaoSession().getWitnessRecordEntityDao();
        // Adds 119 rows, for 120 in all. Day is 1 + i/60 and minute is i % 60, so i = 0 gives
        // 2020-01-01 08:00:00 and i = 118 gives 2020-01-02 08:58:00.
        for (int i = 0; i < 119; i++) {
            WitnessRecordEntity e = new WitnessRecordEntity();
            e.setName("李" + i);
            e.setInTime(String.format("2020-01-%02d 08:%02d:00", 1 + i / 60, i % 60));
            dao.insert(e);
        }
        WitnessRecordTask task = new WitnessRecordTask(a);
        // The page is expected to start with the card-read record, followed by rows in falling
        // inTime.
        task.setOperate(5).setStart(0).setLimit(50).execute();
        a.await(2);
        assertEquals(50, a.page.size());
        assertEquals(120, a.sizeSum);
        assertEquals("张三", a.page.get(0).getName());
        assertEquals("110101199001011234", a.page.get(0).getIdentityNo());
        assertEquals("李118", a.page.get(1).getName());
        // start is a page index, not an offset. Page 2 of 50 skips 100 rows and leaves the last 20
        // of 120, ending with the oldest row, i = 0.
        task.setOperate(5).setStart(2).setLimit(50).execute();
        a.await(3);
        assertEquals(20, a.page.size());
        assertEquals("李0", a.page.get(19).getName());

        // Only day-one rows at minutes 10 to 59 fall in the window, and of those only i = 10..19
        // carry the name prefix. Row 1 is at minute 1 and rows 100..118 are on day two.
        Map<String, Object> q = new HashMap<>();
        q.put("name", "李1");
        q.put("startTime", "2020-01-01 08:10:00");
        q.put("endTime", "2020-01-01 08:59:59");
        task.setOperate(6).setStart(0).setLimit(50).setValue(q).execute();
        a.await(4);
        assertEquals(10, a.sizeSum); // 李10 .. 李19
        long one = a.page.get(0).getCode();
        // Operation 3 deletes the row with that code and answers with the first page again; the
        // total drops from 120 to 119.
        task.setOperate(3).setValue(one).setStart(0).setLimit(50).execute();
        a.await(5);
        assertEquals(119, a.sizeSum);
        List<Long> several = Arrays.asList(a.page.get(0).getCode(), a.page.get(1).getCode(), a.page.get(2).getCode());
        // Operation 8 deletes every code in the list, so three deletions take 119 to 116.
        task.setOperate(8).setValue(several).setStart(0).setLimit(50).execute();
        a.await(6);
        assertEquals(116, a.sizeSum);
        // After the first insert, each answer code equals the operation that produced it.
        assertEquals(Arrays.asList(101, 5, 5, 6, 3, 8), a.codes);
    }

    @Test
    public void witnessTask2TodaysSignOutState() throws Exception {
        Answers a = new Answers();
        // Two of today's records, stored with the texts "1" and "0".
        new WitnessRecordTask2(a).setOperate(1).setValue(readCard("王五", "A1")).setData(new byte[1]).setText("1").execute();
        new WitnessRecordTask2(a).setOperate(1).setValue(readCard("赵六", "B2")).setData(new byte[1]).setText("0").execute();
        WitnessRecordEntity old = new WitnessRecordEntity();
        old.setIdentityNo("C3");
        old.setSignOutState("1");
        old.setInTime("2020-01-01 08:00:00");
        AppContext.getInstance().getDaoSession().getWitnessRecordEntityDao().insert(old);
        for (String id : new String[]{"A1", "B2", "C3", "D4"}) {
            new WitnessRecordTask2(a).setOperate(7).setValue(id).execute();
        }
        // Only A1, today's record with "1", answers 204. B2 with "0", the 2020 record C3 even
        // though it has "1", and the unknown D4 all answer 208.
        assertEquals(Arrays.asList(101, 101, 204, 208, 208, 208), a.codes);
    }

    @Test
    public void interviewerSignOutOnceThenNone() throws Exception {
        Answers a = new Answers();
        InterviewerEntity visit = new InterviewerEntity();
        visit.setIdentityNo("V1");
        // Midnight today, so the visit counts as today's.
        visit.setInTime(today("yyyy-MM-dd") + " 00:00:00");
        new InterviewerTask(a).setOperate(1).setValue(visit).execute();
        assertEquals("1", a.last); // today's visitors still in
        InterviewerTask task = new InterviewerTask(a);
        // The first sign-out of V1 answers 204. Signing it out again, or signing out the unknown
        // V2, answers 205.
        task.setOperate(63).setValue("V1").execute();
        task.setOperate(63).setValue("V1").execute();
        task.setOperate(63).setValue("V2").execute();
        // Operation 7 answers with code 7; once V1 has signed out, the count is "0".
        task.setOperate(7).execute();
        assertEquals("0", a.last);
        assertEquals(Arrays.asList(101, 7, 204, 205, 205, 7), a.codes);
        // The stored visit is marked signed out.
        assertTrue(AppContext.getInstance().getDaoSession().getInterviewerEntityDao().loadAll().get(0).getIsSignOut());
    }
}
