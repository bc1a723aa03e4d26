/*
 * Exercises the witness-record list screen end to end under Robolectric. The test seeds 120
 * records through the DAO, then drives paging, long-press delete, multi-select delete, the
 * select-all count, Excel export and its failure, a name query and the double-tap photo dialog.
 * The helpers touch and tap build MotionEvents aimed at a row after scrolling it into view. They
 * read the list field, so the test must assign it before calling them. tearDown takes the activity
 * through pause, stop and destroy only when a controller was built.
 */
package com.quanovex.idauthentication.ui.activity;

import static com.quanovex.idauthentication.ui.activity.WitnessActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.Scene;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.WitnessRecordEntity;
import com.quanovex.idauthentication.gen.WitnessRecordEntityDao;
import com.quanovex.idauthentication.ui.adapter.RecordAdapter;
import com.quanovex.idauthentication.utils.EncodeUtils;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import jxl.Workbook;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IDCardInfoActivityTest {
    /**
     * Stays null if the test fails before building the activity, which is why tearDown checks it
     * first.
     */
    private ActivityController<IDCardInfoActivity> controller;
    private IDCardInfoActivity activity;
    private RecyclerView list;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Counts the rows the adapter has loaded so far; this grows a page at a time (50, then 100)
     * rather than matching the database count.
     */
    private int shown() {
        return list.getAdapter().getItemCount();
    }

    /** A touch event on the row at pos, as the finger gives it. */
    private void touch(int pos, int action, long down, long at) {
        // Scrolling and idling first lets layout run, so a view holder exists for pos; without
        // that, findViewHolderForAdapterPosition would return null for a row off screen.
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        // x is 10 and y is five pixels below the row's top, in the list's own coordinates. down is
        // the gesture start and at is this event's time; the list's gesture handling compares the
        // two.
        list.dispatchTouchEvent(MotionEvent.obtain(down, at, action, 10, row.getTop() + 5, 0));
    }

    private void touch(int pos, int action, long down) {
        // Stamps the event with the current uptime while keeping the caller's gesture start time.
        touch(pos, action, down, SystemClock.uptimeMillis());
    }

    /** A single tap, confirmed once the double-tap time has passed. */
    private void tap(int pos) {
        long down = SystemClock.uptimeMillis();
        touch(pos, MotionEvent.ACTION_DOWN, down);
        touch(pos, MotionEvent.ACTION_UP, down);
        // Both events share one down time, and the 500 ms idle lets a pending single tap fire. A
        // following tap therefore cannot be joined with this one into a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pagesQueriesDeletesAndExportsRecords() throws Exception {
        WitnessRecordEntityDao dao = AppContext.getInstance().getDaoSession().getWitnessRecordEntityDao();
        String photo = EncodeUtils.base64Encode2String(Scene.png(0xFF3366CC));
        // Times run i/60 : i%60, so i=75 gives "2026-01-01 01:15:00". Names cycle over 40 values,
        // so "访客7号" is used by i = 7, 47 and 87, which the query step later expects.
        List<WitnessRecordEntity> rows = new ArrayList<>();
        for (int i = 0; i < 120; i++) {
            rows.add(new WitnessRecordEntity(null, String.format("2026-01-01 %02d:%02d:00", i / 60, i % 60),
                    "访客" + (i % 40) + "号", "男", "汉", "1101011990010100" + i, "北京", "2015-01-01 00:00:00",
                    "2099-01-01 00:00:00", "东城分局", "0", "", "", photo, photo, "0"));
        }
        // Inserted in one transaction before the activity is built, so its first load already sees
        // all 120 rows.
        dao.insertInTx(rows);
        controller = Robolectric.buildActivity(IDCardInfoActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.recycler_idCardInfo);
        until("first page", () -> shown() == 50);
        // Scrolling to the last loaded row (49) makes the list fetch the next page, taking it from
        // 50 to 100 rows.
        list.scrollToPosition(49);
        until("second page", () -> shown() == 100);

        // The row's code is saved now, because the list reloads after the delete and position 0
        // then holds a different record.
        long gone = adapter().getItem(0).getCode();
        long down = SystemClock.uptimeMillis();
        // Holding the finger down for 1000 ms between DOWN and UP makes a long press, which is
        // what brings up the IDCardDeleteDialog.
        touch(0, MotionEvent.ACTION_DOWN, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(0, MotionEvent.ACTION_UP, down);
        AlertDialog confirm = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("IDCardDeleteDialog")).getDialog();
        confirm.findViewById(R.id.btn_idCardDeleteDialog_sure).performClick();
        // After one delete the database holds 119 and the list reloads from its first page, so 50
        // rows are shown again.
        until("deleted one", () -> dao.count() == 119 && shown() == 50);
        assertEquals(null, dao.load(gone));

        // The delete text switches the list into selection mode. Codes for rows 1 and 3 are read
        // before tapping, since the rows shift once they are deleted.
        activity.findViewById(R.id.txt_idcardInfo_delete).performClick();
        long first = adapter().getItem(1).getCode(), second = adapter().getItem(3).getCode();
        tap(1);
        tap(3);
        activity.findViewById(R.id.btn_idCardInfo_submit).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until("deleted two", () -> dao.count() == 117 && dao.load(first) == null && dao.load(second) == null);

        // The header text reports the database total, 120 − 1 − 2 = 117.
        until("list", () -> "117条".equals(((android.widget.TextView) activity.findViewById(R.id.txt_idCardInfo_record)).getText().toString()));
        // Select-all marks the loaded rows and tapping row 0 clears one of them, so the confirm
        // title expects 49.
        activity.findViewById(R.id.chK_idCardInfo_all).performClick();
        tap(0);
        activity.findViewById(R.id.btn_idCardInfo_submit).performClick();
        AlertDialog some = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你确定要删除这49条数据", shadowOf(some).getTitle().toString());
        // Cancelling keeps all 117 records for the export below.
        some.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        activity.findViewById(R.id.txt_idCardInfo_export).performClick();
        File xls = new File(Environment.getExternalStorageDirectory(), "比对记录.xls");
        until("exported", () -> ("对比记录位于：" + xls).equals(ShadowToast.getTextOfLatestToast()));
        // The sheet has 118 rows, one more than the 117 records.
        assertEquals(118, Workbook.getWorkbook(xls).getSheet(0).getRows());
        // The folder is removed using the exact name the test gives, trailing space included. The
        // second export then reports "导出失败" instead of the file path.
        File folder = new File(Environment.getExternalStorageDirectory(), "fxwitness ");
        for (File f : folder.listFiles()) f.delete();
        folder.delete();
        activity.findViewById(R.id.txt_idCardInfo_export).performClick();
        until("export failed", () -> "导出失败".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.txt_idCardInfo_query).performClick();
        // Idling lets the dialog fragment's transaction commit, so findFragmentByTag can find
        // "infoDialog".
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog query = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("infoDialog")).getDialog();
        ((EditText) query.findViewById(R.id.edt_idCardInfoQuery_name)).setText("访客7号");
        query.findViewById(R.id.btn_idCardInfoQuery_submit).performClick();
        // Three records, i = 7, 47 and 87, carry the name "访客7号".
        until("query", () -> shown() == 3);
        for (int i = 0; i < 3; i++) assertEquals("访客7号", adapter().getItem(i).getName());

        // Explicit times put the two taps 100 ms apart, with each lasting 10 ms, so they count as
        // a double tap. This opens IDCardInfoDialog with both photos decoded from the seeded PNG.
        long t = SystemClock.uptimeMillis();
        touch(0, MotionEvent.ACTION_DOWN, t, t);
        touch(0, MotionEvent.ACTION_UP, t, t + 10);
        touch(0, MotionEvent.ACTION_DOWN, t + 100, t + 100);
        touch(0, MotionEvent.ACTION_UP, t + 100, t + 110);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog photos = (AlertDialog) ((DialogFragment) activity.getFragmentManager().findFragmentByTag("IDCardInfoDialog")).getDialog();
        assertTrue(((ImageView) photos.findViewById(R.id.img_idCardInfoDialog_idCardPhoto)).getDrawable() != null);
        assertTrue(((ImageView) photos.findViewById(R.id.img_idCardInfoDialog_facePhoto)).getDrawable() != null);

    }

    private RecordAdapter adapter() {
        return (RecordAdapter) list.getAdapter();
    }
}
