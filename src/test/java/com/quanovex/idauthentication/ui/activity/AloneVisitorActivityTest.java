/*
 * Drives the lone-visitor gate screen under Robolectric through spreadsheet import, a passed face
 * comparison that opens visit registration, storing the registered visit, and a later pass that
 * signs that visit out. Activities built with start() or for registration go into the controllers
 * list, and tearDown ends their lifecycles. pass() builds and destroys its own controller, so the
 * activity it returns is already destroyed but can still be inspected through its shadow.
 * Background work reaches the main looper, so each check either idles the looper or polls with
 * waitFor. Records are read back through the application's shared DAO session.
 */
package com.quanovex.idauthentication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import cn.cloudwalk.jni.FaceInfo;
import cn.com.aratek.idcard.IDCardReader;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.Scene;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.InterviewerEntity;
import com.quanovex.idauthentication.bean.UserInfoEntity;
import com.quanovex.idauthentication.gen.AppDaoSession;
import com.quanovex.idauthentication.ui.fragment.FaceDetectFragment;
import com.quanovex.idauthentication.utils.ErrorInformationUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class AloneVisitorActivityTest {
    /**
     * Eighteen-character identity number laid on the card in pass(). The registration intent and
     * the stored visit must carry it back unchanged.
     */
    private static final String NUMBER = "110101199001011234";
    /**
     * Holds controllers whose activities must be paused, stopped and destroyed after each test.
     * The import test removes its own entry before destroying it, so tearDown never ends that
     * lifecycle twice.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
    }

    /**
     * Polls up to 500 times. Each round idles the main looper and then sleeps 20 ms, which allows
     * roughly ten seconds of waiting plus idle time. The final assert turns a timeout into a test
     * failure instead of a silent pass.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes one .xlsx file to the root of external storage, with one string cell per array entry.
     * The first array becomes row 0, which the callers use as the header row.
     */
    private static void xlsx(String name, String[]... rows) throws Exception {
        XSSFWorkbook book = new XSSFWorkbook();
        XSSFSheet sheet = book.createSheet();
        for (int r = 0; r < rows.length; r++) {
            XSSFRow row = sheet.createRow(r);
            for (int c = 0; c < rows[r].length; c++) row.createCell(c).setCellValue(rows[r][c]);
        }
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name))) {
            book.write(out);
        }
    }

    /**
     * setup() takes the activity through create, start and resume before the controller is
     * registered for tearDown.
     */
    private AloneVisitorActivity start() {
        ActivityController<AloneVisitorActivity> c = Robolectric.buildActivity(AloneVisitorActivity.class).setup();
        controllers.add(c);
        return c.get();
    }

    private static AppDaoSession db() {
        return AppContext.getInstance().getDaoSession();
    }

    /** The card holder stands before the camera and lays the card on the reader; the comparison passes. */
    private AloneVisitorActivity pass() throws Exception {
        Scene.camera();
        ActivityController<AloneVisitorActivity> c = Robolectric.buildActivity(AloneVisitorActivity.class).setup();
        AloneVisitorActivity a = c.get();
        FaceDetectFragment face = (FaceDetectFragment) a.getFragmentManager().findFragmentById(R.id.fragment_visitor_face);
        // Hands the face fragment one detected face with a count of 1. Without a face in view,
        // laying the card would not lead to a comparison.
        face.detectFaceInfo(new FaceInfo[]{new FaceInfo()}, 1);
        Scene.card("赵六", NUMBER, "2035-01-01", null);
        // behind the licence gate the real comparison fails; then the passed comparison is reported
        waitFor(() -> ErrorInformationUtil.getErrorInformation(-102).equals(ShadowToast.getTextOfLatestToast()));
        a.faceComparisonSuccess();
        // Runs the work the success callback posted, such as starting the next screen, finishing
        // the gate and toasting, before the lifecycle is torn down.
        shadowOf(Looper.getMainLooper()).idle();
        c.pause().stop().destroy();
        return a;
    }

    /**
     * Taps the centre of the row at the given adapter position. That row must already be laid out,
     * because findViewByPosition returns null for rows that are not. For example, a row with left
     * 0 and width 600 gives x = 300. The up event comes 50 ms after the down event at the same
     * point, so it counts as a click. idleFor then advances the looper clock by 400 ms so delayed
     * click handling and the dialog can run.
     */
    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @Test
    public void importsSpreadsheetsOrShowsTheErrorForMissingFiles() throws Exception {
        // Two department rows and one user row follow each header row, so a complete import yields
        // a department count of 2 and one user.
        xlsx("department.xlsx", new String[]{"DepartmentCode", "DepartmentName"}, new String[]{"D1", "研发部"}, new String[]{"D2", "行政部"});
        xlsx("userinfo.xlsx", new String[]{"UserName", "UserRoom", "UserPhone"}, new String[]{"张三", "D1", "13800000001"});
        AloneVisitorActivity a = start();
        a.findViewById(R.id.imgBtn_visitor_settings).performClick();
        // Waits for both the finished toast and the second department row, because the toast alone
        // does not show that all inserts have landed.
        waitFor(() -> "excel数据读取完毕".equals(ShadowToast.getTextOfLatestToast()) && db().getDepartmentEntityDao().count() == 2);
        assertEquals("行政部", db().getDepartmentEntityDao().loadAll().get(1).getDepartmentName());
        UserInfoEntity user = db().getUserInfoEntityDao().loadAll().get(0);
        assertEquals("张三 D1 13800000001", user.getUserName() + " " + user.getUserRoom() + " " + user.getUserPhone());

        // Deletes only the user sheet. The next import must report error -207 and leave the user
        // table empty, so the row imported earlier does not survive the failed run.
        new File(Environment.getExternalStorageDirectory(), "userinfo.xlsx").delete();
        a.findViewById(R.id.imgBtn_visitor_settings).performClick();
        waitFor(() -> ErrorInformationUtil.getErrorInformation(-207).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, db().getUserInfoEntityDao().count());
        controllers.remove(0).pause().stop().destroy(); // leaving the gate screen closes the card reader
        assertEquals(-1003, IDCardReader.getInstance().read().error); // -1003: not open
    }

    @Test
    public void cardWithoutOpenVisitOpensRegistration() throws Exception {
        // No visit is stored for this card, so the pass must lead to registration. The intent must
        // carry the card holder's name, the number and a captured face image, and the gate must
        // finish.
        AloneVisitorActivity a = pass();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AloneIntervieweeActivity.class.getName(), next.getComponent().getClassName());
        InterviewerEntity entity = (InterviewerEntity) next.getSerializableExtra("InterviewerEntity");
        assertEquals("赵六 " + NUMBER, entity.getName() + " " + entity.getIdentityNo());
        assertFalse(entity.getFaceImage().isEmpty());
        assertTrue(a.isFinishing());
    }

    @Test
    public void registeredVisitIsStoredAndTheNextPassSignsItOut() throws Exception {
        db().getDepartmentEntityDao().insert(department("D1", "研发部"));
        // Each row holds a name and a room code, plus an optional phone number. Only the last row
        // has a phone, and u.length > 2 picks it out, while the other rows store null.
        for (String[] u : new String[][]{{"张三", "D1"}, {"7号", "D1"}, {"8号", "D1"}, {"李四", "D1"}, {"刘一", "D1"}, {"王五", "D1", "13500000003"}}) {
            UserInfoEntity user = new UserInfoEntity();
            user.setUserName(u[0]);
            user.setUserRoom(u[1]);
            user.setUserPhone(u.length > 2 ? u[2] : null);
            db().getUserInfoEntityDao().insert(user);
        }
        Intent registration = shadowOf(pass()).getNextStartedActivity();
        ActivityController<AloneIntervieweeActivity> c = Robolectric.buildActivity(AloneIntervieweeActivity.class, registration).setup();
        controllers.add(c);
        AloneIntervieweeActivity page = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.recycler_aloneInterviewee);
        StringBuilder order = new StringBuilder();
        // Only children that are attached are visited. The h1000dp qualifier on the class gives
        // the list enough height to lay out all six rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.txt_intervieweeAdapter_catalog);
            // Appends the letter header when it is visible, or nothing, then ":" and the row
            // title. The expected string "L:李四 :刘一" therefore means that 刘一 shares the L header
            // with 李四, while 7号 and 8号 fall under "#" at the end.
            order.append(header.getVisibility() == View.VISIBLE ? header.getText() : "").append(':')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.txt_intervieweeAdapter_title)).getText()).append(' ');
        }
        assertEquals("L:李四 :刘一 W:王五 Z:张三 #:7号 :8号 ", order.toString());

        // Given the order checked above, position 2 is 王五, the only user row that has a phone
        // number.
        tap(list, 2);
        DialogFragment dialog = (DialogFragment) page.getFragmentManager().findFragmentByTag("selectDialog");
        // Reaches the dialog's whole form through the root view of one of its fields, so the
        // buttons and the other fields can be looked up from it.
        View form = dialog.getDialog().findViewById(R.id.edt_intervieweeSelectDialog_cases).getRootView();
        // Confirms with an empty reason first. This must toast the error and store nothing.
        form.findViewById(R.id.btn_intervieweeSelectDialog_sure).performClick();
        assertEquals("事由不允许为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db().getInterviewerEntityDao().count());
        ((EditText) form.findViewById(R.id.edt_intervieweeSelectDialog_cases)).setText("送货");
        ((EditText) form.findViewById(R.id.edt_intervieweeSelectDialog_visitorNumber)).setText("2");
        ((EditText) form.findViewById(R.id.edt_intervieweeSelectDialog_photo)).setText("13900000000");
        // The third field holds the visitor's phone number, as the stored interviewer phone
        // checked below shows.
        form.findViewById(R.id.btn_intervieweeSelectDialog_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A saved registration finishes the page and returns to the gate screen.
        assertTrue(page.isFinishing());
        assertEquals(AloneVisitorActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        InterviewerEntity visit = db().getInterviewerEntityDao().loadAll().get(0);
        // The department is resolved from room code D1 to its name, and the interviewee phone
        // comes from 王五's user row. The visit is stored as not yet signed out.
        assertEquals("赵六 13900000000 王五 研发部 13500000003 送货 2 false", visit.getName() + " " + visit.getInterviewerPhone() + " "
                + visit.getIntervieweeName() + " " + visit.getIntervieweeDepartment() + " " + visit.getIntervieweePhone() + " " + visit.getVisitReason() + " "
                + visit.getVisitNumber() + " " + visit.getIsSignOut());

        // sign-out looks for visits that came in before the current second
        waitFor(() -> !new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()).equals(visit.getInTime()));
        // The same card passes again while its visit is still open, so the gate signs the visit
        // out in place and starts no screen.
        AloneVisitorActivity again = pass();
        assertEquals("签离成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(again).getNextStartedActivity());
        assertTrue(db().getInterviewerEntityDao().loadAll().get(0).getIsSignOut());
        // signed out already: the next pass registers a new visit
        assertEquals(AloneIntervieweeActivity.class.getName(), shadowOf(pass()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds an unsaved department row. The caller inserts it.
     */
    private static com.quanovex.idauthentication.bean.DepartmentEntity department(String code, String name) {
        com.quanovex.idauthentication.bean.DepartmentEntity d = new com.quanovex.idauthentication.bean.DepartmentEntity();
        d.setDepartmentCode(code);
        d.setDepartmentName(name);
        return d;
    }
}
