/*
 * Runs the PH and XBY docking witness screens under Robolectric against stub public-security
 * servers. Flags in the InitSettings preferences switch entry/exit recording and reporting on or
 * off. pass() takes one visit through a refused comparison and then a reported success, after
 * which the stored records and the requests each server received are checked. tearDown destroys
 * the single controller and stops the stub servers. face, records, releasesReaders and until come
 * from WitnessActivityTest.
 */
package com.quanovex.idauthentication.ui.activity;

import static com.quanovex.idauthentication.ui.activity.WitnessActivityTest.face;
import static com.quanovex.idauthentication.ui.activity.WitnessActivityTest.records;
import static com.quanovex.idauthentication.ui.activity.WitnessActivityTest.releasesReaders;
import static com.quanovex.idauthentication.ui.activity.WitnessActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.Scene;
import com.quanovex.idauthentication.api.error.ErrorCallback;
import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.PublicSecurityServers;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class DockingWitnessActivityTest {
    /**
     * Only one witness screen runs per test. The reader test sets this to null after releasing
     * each screen, so tearDown does not destroy that screen again.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        StubServers.stop();
    }

    /**
     * Starts the stub servers and writes the login, entry/exit flag and reporting flag before the
     * activity is built, so the values are in place when the screen is set up.
     */
    private Activity docking(Class<? extends Activity> cls, boolean inOut, boolean report) throws Exception {
        StubServers.start(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("InitSettings", Context.MODE_PRIVATE).edit()
                .putString("userName", "kiosk").putString("userPwd", "secret")
                .putBoolean("isSignOut", inOut).putBoolean("isNetworkChk", report).commit();
        Scene.camera();
        controller = Robolectric.buildActivity(cls).setup();
        return controller.get();
    }

    /** One visit: the refused SDK fails the comparison (-102, nothing stored), then the test reports a passed one. */
    private void pass(Activity activity, int stored) throws Exception {
        // Clears the previous comparison result so the wait below can only be satisfied by this
        // visit's refusal.
        AppState.comparisonResult = null;
        face(activity);
        Scene.card("赵六", "110101199001017777", "2099-01-01", null);
        until("refused comparison", () -> "0".equals(AppState.comparisonResult));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_witness_ture).getVisibility());
        // The refused comparison must not add a record. Only the success reported next stores one.
        assertEquals(stored, records().size());
        ((ErrorCallback) activity).faceComparisonSuccess();
        until("stored", () -> records().size() == stored + 1);
    }

    /**
     * With entry/exit recording on, the first visit must be stored as "1" and the second as "-1",
     * and each must be reported. PH records go to the people list, while XBY records go to the
     * gathered list.
     */
    private void reportsInAndOut(Class<? extends Activity> cls, boolean records) throws Exception {
        Activity activity = docking(cls, true, true);
        PublicSecurityServers servers = StubServers.getPublicSecurityServers();
        // The supplier re-reads the list on every call, so until() sees requests that arrive while
        // it waits.
        Supplier<List<Map<String, String>>> sent = () -> records ? servers.getPeople() : servers.getGathered();
        for (String inOut : new String[] {"1", "-1"}) {
            int before = records().size();
            pass(activity, before);
            assertEquals(inOut, records().get(before).getSignOutState());
            until("reported", () -> sent.get().size() == before + 1 && "上传成功".equals(ShadowToast.getTextOfLatestToast()));
            // Pulls the inout value out of the request's string form, accepting "=", quote or ":"
            // separators. For example, "inout":"-1"" yields -1, and inout=1& yields 1.
            Matcher m = Pattern.compile("inout[=\":]+(-?1)\\W").matcher(sent.get().get(before).toString());
            assertTrue(m.find());
            assertEquals(inOut, m.group(1));
            // Reduces the request text to the digits that follow sfz or sfzhm, which must be the
            // card number.
            assertEquals("110101199001017777", sent.get().get(before).toString().replaceAll(".*(?:sfz|sfzhm)[=\":]+(\\d+).*", "$1"));
        }
        // logged in (PH) or token fetched (XBY) once; the stored code serves the second report
        assertEquals(1, records ? servers.getActiveCodes().size() : servers.getTokens().size());
    }

    @Test
    public void phReportsEntryThenExitToTheRecordsServer() throws Exception {
        reportsInAndOut(PHDockingWitnessActivity.class, true);
    }

    @Test
    public void withInOutAndReportingOffTheRecordIsPlainAndNothingIsSent() throws Exception {
        pass(docking(PHDockingWitnessActivity.class, false, false), 0);
        assertEquals("0", records().get(0).getSignOutState());
        // Idles the looper for about half a second, so a report would have had time to reach the
        // server if one had been sent.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, StubServers.getPublicSecurityServers().getPeople().size());
        assertEquals("比对通过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resumeReplacesTheFingerprintReaderAndDestroyClosesTheReaders() throws Exception {
        // Creating the scanner device file and setting the isFingerpint flag makes each screen use
        // the fingerprint reader, which releasesReaders then checks.
        new File(Scene.devices(), "aratek-scanner").createNewFile();
        RuntimeEnvironment.getApplication().getSharedPreferences("InitSettings", Context.MODE_PRIVATE).edit()
                .putBoolean("isFingerpint", true).commit();
        for (Class<? extends Activity> cls : List.of(PHDockingWitnessActivity.class, XBYDockingWitnessActivity.class)) {
            docking(cls, false, false);
            releasesReaders(controller);
            controller = null;
        }
    }

    @Test
    public void xbyReportsEntryThenExitToTheGatherServer() throws Exception {
        reportsInAndOut(XBYDockingWitnessActivity.class, false);
    }
}
