/*
 * Tests the screen for choosing the person visited, reusing VisitorActivityTest as a fixture. The
 * fixture sets up and tears down the environment, and started is the same list of controllers it
 * fills, so started.get(0) is its gate VisitorActivity. open builds the contacts intent from that
 * gate screen, optionally adds extra names, and launches IntervieweeActivity. The tests cover
 * pinyin ordering, letter jumps and filtering, and rebuilding the info dialog on recreate. They
 * also cover the full commit against the stub server, with the slip printed to a device file and a
 * later sign-out at the gate. tearDown also clears AppState.gpService so a printer set by one test
 * does not reach the next.
 */
package com.quanovex.idauthentication.ui.activity;

import static com.quanovex.idauthentication.ui.activity.VisitorActivityTest.NUMBER;
import static com.quanovex.idauthentication.ui.activity.VisitorActivityTest.await;
import static com.quanovex.idauthentication.ui.activity.VisitorActivityTest.contactsIntent;
import static com.quanovex.idauthentication.ui.activity.VisitorActivityTest.gateScreen;
import static com.quanovex.idauthentication.ui.activity.VisitorActivityTest.passGate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;
import com.gprinter.aidl.GpService;
import com.gprinter.service.GpPrintService;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.Scene;
import com.quanovex.idauthentication.bean.ContactsEntity;
import com.quanovex.idauthentication.bean.UserListEntity;
import com.quanovex.idauthentication.ui.adapter.UserListAdapter;
import com.quanovex.idauthentication.utils.EncodeUtils;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.AppServer;
import stubserver.StubServers;

/** Choosing the person visited, committing the visit and printing the slip (IntervieweeActivity). */
@RunWith(RobolectricTestRunner.class)
public class IntervieweeActivityTest {
    private final VisitorActivityTest gate = new VisitorActivityTest();
    /**
     * This is the same list object as the fixture's, not a copy, so controllers added here are
     * seen by the fixture's own methods.
     */
    private final List<ActivityController<?>> started = gate.started;

    @Before
    public void setUp() throws Exception {
        gate.setUp();
    }

    @After
    public void tearDown() {
        gate.tearDown();
        AppState.gpService = null;
    }

    /** The contacts screen; extra names are added to the first room's people. */
    private IntervieweeActivity open(String... extraNames) throws Exception {
        // The contact tree comes from the intent the gate screen builds after a visitor passes.
        Intent intent = contactsIntent(gateScreen(started));
        ArrayList<ContactsEntity> contacts = (ArrayList<ContactsEntity>) intent.getSerializableExtra("ContactsEntitys");
        for (String name : extraNames) {
            UserListEntity user = new UserListEntity();
            user.setName(name);
            // Extra people go into the first room of the first contacts entry; each has only a
            // name set.
            contacts.get(0).getRoomList().get(0).getUserList().add(user);
        }
        // The edited list is written back, so the activity reads it whether or not the getter
        // handed out a copy.
        intent.putExtra("ContactsEntitys", contacts);
        ActivityController<IntervieweeActivity> c = Robolectric.buildActivity(IntervieweeActivity.class, intent).setup();
        started.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Each event starts and ends now, so DOWN and UP sent through this helper form separate
        // instant gestures. The event is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        UserListAdapter adapter = (UserListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) names.add(adapter.getItem(i).getName());
        return names;
    }

    private static void touchLetter(View sideBar, int index, int action) {
        // The side bar is split into 27 equal bands, counting A as 0, and the touch lands in the
        // middle of one band. Index 11 gives y = height × 11.5 / 27, the band the test labels L.
        touch(sideBar, action, 5, sideBar.getHeight() * (index + 0.5f) / 27);
    }

    private static TextView header(RecyclerView list, int position) {
        // This is the row's catalog header; it shows a letter only where a new letter group
        // starts.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_intervieweeAdapter_catalog);
    }

    @Test
    @Config(qualifiers = "w320dp-h260dp")
    public void listIsSortedByPinyinFiltersAndJumpsByLetter() throws Exception {
        IntervieweeActivity activity = open("1号", "2号"); // no pinyin letter: under "#", in their own order
        RecyclerView list = activity.findViewById(R.id.recycler_interviewee);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Named people are ordered by pinyin (Chen, Li, Liu, Wang, Zhang), with the two letterless
        // names after them.
        assertEquals(List.of("陈静", "李娜", "刘洋", "王强", "张伟", "1号", "2号"), names(list));

        View sideBar = activity.findViewById(R.id.view_interviewee_sidrbar);
        TextView shown = activity.findViewById(R.id.txt_interviewee_dialog);
        touchLetter(sideBar, 11, MotionEvent.ACTION_DOWN); // L
        assertEquals("L", shown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // L scrolls 李娜 to the top. 刘洋 at position 2 shares the letter L, so its header is hidden.
        assertEquals(1, layout.findFirstVisibleItemPosition());
        assertEquals("L", header(list, 1).getText().toString());
        assertEquals(View.GONE, header(list, 2).getVisibility());
        touchLetter(sideBar, 22, MotionEvent.ACTION_MOVE); // W
        touchLetter(sideBar, 22, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Moving to W and lifting the finger scrolls 王强, at position 3, to the top.
        assertEquals(3, layout.findFirstVisibleItemPosition());
        assertEquals("W", header(list, 3).getText().toString());

        EditText keyword = activity.findViewById(R.id.edt_interviewee_keyword);
        // The filter matches a Chinese substring ("刘") or pinyin initials ("zw" for 张伟). Clearing
        // it restores all 7 rows.
        keyword.setText("刘");
        assertEquals(List.of("刘洋"), names(list));
        keyword.setText("zw");
        assertEquals(List.of("张伟"), names(list));
        keyword.setText("");
        assertEquals(7, names(list).size());
    }

    /** Taps the first person (陈静) and the popup's info button; returns the info dialog. */
    private static Dialog info(IntervieweeActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_interviewee);
        View row = list.findViewHolderForAdapterPosition(0).itemView; // 陈静
        // The row's x and y are relative to the list, so the touch is dispatched to the list at
        // the row's left edge plus 10 and its vertical middle.
        touch(list, MotionEvent.ACTION_DOWN, row.getX() + 10, row.getY() + row.getHeight() / 2f);
        touch(list, MotionEvent.ACTION_UP, row.getX() + 10, row.getY() + row.getHeight() / 2f);
        // Waiting past the double-tap timeout lets the tap count as a single tap, which shows the
        // popup with the info button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));

        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_popupwindows_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void infoDialogIsRebuiltWhenTheScreenIsRecreated() throws Exception {
        info(open());
        // The last started controller is the IntervieweeActivity; the dialog must be shown again,
        // with the same person, after the activity is recreated.
        started.get(started.size() - 1).recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("陈静", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_intervieweeInfoDialog_name)).getText().toString());
    }

    @Test
    public void chosenPersonGetsVisitCommittedAndSlipPrinted() throws Exception {
        // The print service runs in process. Opening port 0 named "printer0" sends printed bytes
        // to printer0.bin under Scene.devices(), which the test reads back.
        GpService printer = GpService.Stub.asInterface(new GpPrintService().onBind(new Intent()));
        printer.openPort(0, 2, "printer0", 0); // as PrinterConnectDialog does
        AppState.gpService = printer;
        IntervieweeActivity activity = open();
        Dialog info = info(activity);
        assertEquals("陈静", ((TextView) info.findViewById(R.id.txt_intervieweeInfoDialog_name)).getText().toString());
        info.findViewById(R.id.btn_intervieweeInfoDialog_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog select = ShadowDialog.getLatestDialog();
        select.findViewById(R.id.btn_intervieweeSelectDialog_sure).performClick();
        // An empty reason is rejected with a toast, and nothing reaches the stub server.
        assertEquals("事由不允许为空", ShadowToast.getTextOfLatestToast());
        AppServer server = StubServers.getAppServer();
        assertTrue(server.getVisits().isEmpty());
        ((EditText) select.findViewById(R.id.edt_intervieweeSelectDialog_cases)).setText("送货");
        ((EditText) select.findViewById(R.id.edt_intervieweeSelectDialog_photo)).setText("13900000000");
        ((EditText) select.findViewById(R.id.edt_intervieweeSelectDialog_visitorNumber)).setText("2");
        select.findViewById(R.id.btn_intervieweeSelectDialog_sure).performClick();

        File paper = new File(Scene.devices(), "printer0.bin");
        // Printing finishes asynchronously, so the test waits for bytes in the device file before
        // checking the recorded visit.
        await(() -> paper.length() > 0);
        AppServer.Visit visit = server.getVisits().get(0);
        // The record names the chosen person by the id U2002 and carries the reason, phone and
        // visitor count typed into the dialog.
        assertEquals("U2002", visit.getRecord().get("findUser").getAsString());
        assertEquals("送货", visit.getRecord().get("cases").getAsString());
        assertEquals("13900000000", visit.getRecord().get("phone").getAsString());
        assertEquals("2", visit.getRecord().get("visitorNumber").getAsString());
        assertEquals(NUMBER, visit.getIdCardNumber());
        // picture3 must be the Base64 of the camera frame stored in the device folder.
        byte[] frame = Files.readAllBytes(new File(Scene.devices(), "camera.jpg").toPath());
        assertEquals(EncodeUtils.base64Encode2String(frame), visit.getRecord().get("picture3").getAsString());
        assertTrue(activity.isFinishing());
        // The slip is decoded as GBK. It must hold the visitor's name, the masked ID number with
        // only its first three and last two digits shown, the host's name and the visit's QR code
        // text.
        String slip = new String(Files.readAllBytes(paper.toPath()), "GBK");
        assertTrue(slip, slip.contains("王芳") && slip.contains("110*************34") && slip.contains("陈静"));
        assertTrue(slip, slip.contains(visit.getDimensionalCode()));

        // the visitor leaves through the gate: the open visit is signed out
        passGate((VisitorActivity) started.get(0).get());
        await(() -> "签离成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.getVisits().get(0).isOpen());
    }
}
