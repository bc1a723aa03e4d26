/*
 * Tests the witness screen, which compares an ID card's photo with a live face and, when enabled,
 * a fingerprint. It stores comparisons in the local database and uploads them when that is
 * switched on. witness points the preferences at a stub server, sets the upload and fingerprint
 * switches, and then builds the screen. Each test reports faces, reads cards and places fingers,
 * then polls with until for toasts, stored records or uploads. The face SDK refuses to compare
 * without a licence, so a passed comparison is reported by calling faceComparisonSuccess directly.
 * until is also used by WelcomeActivityTest.
 */
package com.quanovex.idauthentication.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import cn.cloudwalk.jni.FaceInfo;
import cn.com.aratek.fp.FingerprintScanner;
import cn.com.aratek.idcard.IDCardReader;
import com.google.gson.JsonObject;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.Scene;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.WitnessRecordEntity;
import com.quanovex.idauthentication.ui.fragment.FaceDetectFragment;
import com.quanovex.idauthentication.utils.ActivityUtils;
import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.StubServers;

@RunWith(RobolectricTestRunner.class)
public class WitnessActivityTest {
    /**
     * Holds the current screen's controller so tearDown can close it; a test that closes the
     * screen itself sets this to null.
     */
    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        StubServers.stop();
    }

    /** Polls with short sleeps, running the main looper, until done (at most ~10 s). */
    static void until(String what, BooleanSupplier done) throws Exception {
        // The condition is checked before each 25 ms sleep and main-looper run, and once more in
        // the assertion, so a condition met on the last round still passes.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(what, done.getAsBoolean());
    }

    static List<WitnessRecordEntity> records() {
        // All witness records in the app's database; the tests use the count to see whether a
        // comparison was stored.
        return AppContext.getInstance().getDaoSession().getWitnessRecordEntityDao().loadAll();
    }

    /** Behind the licence gate: the detector reports one face in the camera frame. */
    static void face(Activity activity) {
        FaceDetectFragment fragment = (FaceDetectFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_witness_face);
        fragment.detectFaceInfo(new FaceInfo[] {new FaceInfo()}, 1);
    }

    static long readerThreads() {
        // Counts live threads by the name the screen gives its fingerprint reader thread.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("WitnessActivity.class")).count();
    }

    /** Back from settings (pause, resume) the old fingerprint reader thread is gone; leaving the screen closes both readers. */
    static void releasesReaders(ActivityController<? extends Activity> c) throws Exception {
        long before = readerThreads();
        // Pause and resume play leaving for settings and coming back. Resume starts a new reader,
        // so the count must fall back to at most what it was.
        c.pause().resume();
        until("one fingerprint reader", () -> readerThreads() <= before);
        c.pause().stop().destroy();
        assertEquals(-1003, IDCardReader.getInstance().read().error); // -1003: not open
        assertEquals(-1003, FingerprintScanner.getInstance().capture().error);
    }

    private WitnessActivity witness(boolean upload, boolean finger) throws Exception {
        StubServers.start(0);
        // isNetworkChk switches uploading to the stub server, and isFingerpint switches the
        // fingerprint step.
        RuntimeEnvironment.getApplication().getSharedPreferences("InitSettings", Context.MODE_PRIVATE).edit()
                .putString("ip", "127.0.0.1").putString("port", "" + StubServers.getAppServer().getPort())
                .putBoolean("isNetworkChk", upload).putBoolean("isFingerpint", finger).commit();
        Scene.camera();
        ActivityController<WitnessActivity> c = Robolectric.buildActivity(WitnessActivity.class).setup();
        // Kept in the field before returning, so tearDown closes the screen even if the test then
        // fails.
        controller = c;
        return c.get();
    }

    @Test
    public void noFaceEndsInNoFaceToastAndExpiredCardIsRejectedFirst() throws Exception {
        WitnessActivity activity = witness(false, false);
        Scene.card("张三", "110101199001011234", "2000-01-01", null);
        // The expired card, valid only to 2000, is rejected before any face is needed.
        until("expired", () -> "身份证已过期".equals(ShadowToast.getTextOfLatestToast()));
        Scene.card("张三", "110101199001011234", "2099-01-01", null);
        // A valid card with no face reported ends in the no-face toast and stores no record.
        until("no face", () -> "人脸获取失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, records().size());

        // If the camera switch had started an activity, that intent would be returned first and
        // the settings check below would fail.
        activity.findViewById(R.id.rlayout_witness_cameraChange).performClick();
        activity.findViewById(R.id.txt_witness_title).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(902, settings.getIntExtra("index", 0));
        activity.findViewById(R.id.txt_witness_query).performClick();
        assertEquals(IDCardInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The refused SDK fails the comparison (-102); then the test reports a passed comparison. */
    @Test
    public void failedThenPassedComparisonIsStoredAndUploaded() throws Exception {
        WitnessActivity activity = witness(true, false);
        // The face comes first, then the card, so the refused comparison runs and is stored as a
        // failure.
        face(activity);
        Scene.card("李四", "110101199001015678", "2099-01-01", null);
        until("failure stored", () -> records().size() == 1);
        // For the failure, the result image is shown and the no-pass sound is played.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_witness_ture).getVisibility());
        assertTrue(shadowOf(activity.mActivityUtil.sndPool).wasResourcePlayed(R.raw.nopass));
        // Reporting the pass makes a second comparison: it plays the pass sound, then stores and
        // uploads a second record.
        activity.faceComparisonSuccess();
        assertTrue(shadowOf(activity.mActivityUtil.sndPool).wasResourcePlayed(R.raw.pass));
        // the next screen keeps the loaded sounds instead of making another sound pool
        assertSame(activity.mActivityUtil.sndPool, ActivityUtils.getInstance(activity).sndPool);
        // Both records reach the stub server because isNetworkChk is on.
        until("uploaded", () -> StubServers.getAppServer().getWitnessRecords().size() == 2);
        assertEquals("比对通过", ShadowToast.getTextOfLatestToast());
        StringBuilder results = new StringBuilder();
        for (int i = 0; i < 2; i++) {
            assertEquals("李四", records().get(i).getName());
            assertEquals("110101199001015678", records().get(i).getIdentityNo());
            JsonObject sent = StubServers.getAppServer().getWitnessRecords().get(i);
            assertEquals("110101199001015678", sent.get("identityNo").getAsString());
            results.append(sent.get("isComparison").getAsString());
        }
        // The check accepts either upload order, requiring only that one sent result is 0 and the
        // other is 1.
        assertTrue(results.toString(), results.indexOf("0") >= 0 && results.indexOf("1") >= 0);
    }

    @Test
    public void resumeReplacesTheFingerprintReaderAndDestroyClosesTheReaders() throws Exception {
        // Created before the screen is built, so a scanner is present when the screen opens its
        // readers.
        new File(Scene.devices(), "aratek-scanner").createNewFile();
        witness(false, true);
        releasesReaders(controller);
        // releasesReaders has already destroyed the screen, so tearDown must not destroy it again.
        controller = null;
    }

    @Test
    public void cardFingerprintMustMatchTheFingerOnTheScanner() throws Exception {
        new File(Scene.devices(), "aratek-scanner").createNewFile();
        byte[] right = Scene.finger(1), wrong = Scene.finger(2);
        byte[] card = new byte[1024];
        // The card carries 1024 bytes of fingerprint data; only the second 512-byte slot holds the
        // right finger's template, and the first stays zero.
        System.arraycopy(Scene.template(right), 0, card, 512, 512);
        WitnessActivity activity = witness(false, true);
        face(activity);
        Scene.card("王五", "110101199001019999", "2099-01-01", card);
        until("failure stored", () -> records().size() == 1);
        // The wrong finger is on the scanner before the face pass, so the first capture after the
        // prompt reads it.
        Scene.putFinger(wrong);
        // With fingerprints on, the face pass asks for a finger instead of finishing.
        activity.faceComparisonSuccess();
        assertEquals("请录入指纹", ShadowToast.getTextOfLatestToast());
        // the finger is lifted once the scanner has captured it
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        new File(Scene.devices(), "finger.bmp").delete();
        until("wrong finger", () -> "指纹比对失败".equals(ShadowToast.getTextOfLatestToast()));
        // The wrong finger stores a second record, with result 0.
        assertEquals(2, records().size());
        assertEquals("0", AppState.comparisonResult);
        Scene.putFinger(right);
        // The right finger, placed while the screen is still waiting, passes and stores a third
        // record.
        until("passed", () -> "1".equals(AppState.comparisonResult));
        assertEquals(3, records().size());
    }
}
