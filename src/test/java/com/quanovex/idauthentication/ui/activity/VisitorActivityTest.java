/*
 * Drives the visitor gate screen under Robolectric against a local stub server, feeding it a face
 * and an ID card and then waiting for toasts or started activities. The static helpers chain
 * together. gateScreen builds a screen and records its controller, and passGate reports a face,
 * reads the card, waits for the refused comparison and then reports a pass. contactsIntent runs
 * passGate and picks up the activity that follows. Every controller built this way is kept in
 * started so tearDown can close it before stopping the stub server.
 */
package com.quanovex.idauthentication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import cn.cloudwalk.jni.FaceInfo;
import cn.com.aratek.idcard.IDCardReader;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.Scene;
import com.quanovex.idauthentication.bean.ContactsEntity;
import com.quanovex.idauthentication.ui.fragment.FaceDetectFragment;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServers;

/** The visitor's card and face at the gate (VisitorActivity), behind the face licence gate. */
@RunWith(RobolectricTestRunner.class)
public class VisitorActivityTest {
    /**
     * One identity number is used both for the card that is read and for the value checked in
     * AppState afterwards.
     */
    static final String NUMBER = "110101199001011234";
    /**
     * Controllers built during a test, in build order; tearDown closes every one still listed
     * here.
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The port is read back from the running stub below, so it need not be fixed here.
        StubServers.start(0);
        // Saves the stub server's address in the InitSettings preferences, so requests from the
        // screen land in the stub, where the test reads them back.
        RuntimeEnvironment.getApplication().getSharedPreferences("InitSettings", 0).edit()
                .putString("ip", "127.0.0.1")
                .putString("port", String.valueOf(StubServers.getAppServer().getPort())).commit();
        Scene.camera();
    }

    @After
    public void tearDown() {
        // A test that closes its own screen removes it from this list first, so no controller is
        // destroyed twice.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        StubServers.stop();
    }

    /**
     * The condition is checked before each 20 ms sleep and main-looper run, for up to 500 rounds
     * (about 10 s). A condition that is already met returns at once without running the looper.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        fail("timed out");
    }

    /** The gate screen sees a face and reads the card; the comparison then passes behind the licence gate. */
    static void passGate(VisitorActivity activity) throws Exception {
        FaceDetectFragment face = (FaceDetectFragment) activity.getFragmentManager()
                .findFragmentById(R.id.fragment_visitor_face);
        // The face must be in view before the card is read; a card read with no face ends in the
        // no-face toast instead, as the test below shows.
        face.detectFaceInfo(new FaceInfo[]{new FaceInfo()}, 1);
        Scene.card("王芳", NUMBER, "2035-01-01", null);
        // the card and face reach the comparison, which the licence gate refuses
        await(() -> "人脸比对失败".equals(ShadowToast.getTextOfLatestToast()));
        // Called directly to report the passed comparison that the refused SDK never produces.
        activity.faceComparisonSuccess();
    }

    static VisitorActivity gateScreen(List<ActivityController<?>> started) {
        // setup() takes the screen through create, start and resume before it is returned.
        ActivityController<VisitorActivity> controller = Robolectric.buildActivity(VisitorActivity.class).setup();
        started.add(controller);
        return controller.get();
    }

    /** The intent the gate screen starts IntervieweeActivity with, for a visitor without an open visit. */
    static Intent contactsIntent(VisitorActivity gate) throws Exception {
        passGate(gate);
        // A one-element array lets the lambda store the intent, since a captured local must be
        // effectively final. getNextStartedActivity removes the intent it returns, so the intent
        // is kept rather than fetched again.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(gate).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void visitorWithoutOpenVisitGoesToContacts() throws Exception {
        VisitorActivity gate = gateScreen(started);
        Scene.card("王芳", NUMBER, "2035-01-01", null); // no face in view yet
        await(() -> "人脸获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // The card read without a face sends nothing to the server.
        assertTrue(StubServers.getAppServer().getRequests().isEmpty());
        Intent next = contactsIntent(gate);
        assertEquals(IntervieweeActivity.class.getName(), next.getComponent().getClassName());
        // The contacts extra is a serialized list, and the first room of its first contact is
        // checked.
        @SuppressWarnings("unchecked")
        ArrayList<ContactsEntity> contacts = (ArrayList<ContactsEntity>) next.getSerializableExtra("ContactsEntitys");
        assertEquals("销售管理科", contacts.get(0).getRoomList().get(0).getName());
        assertNotNull(next.getByteArrayExtra("faceData"));
        // Passing the gate leaves the card that was read in AppState.idCard.
        assertEquals(NUMBER, AppState.idCard.getNumber());
        // The first element of the first recorded request names the call the screen sent to the
        // server.
        assertEquals("Visit_AndoridCardNoLeave", StubServers.getAppServer().getRequests().get(0).get(0).getAsString());
        started.remove(0).pause().stop().destroy(); // leaving the gate screen closes the card reader
        assertEquals(-1003, IDCardReader.getInstance().read().error); // -1003: not open
    }
}
