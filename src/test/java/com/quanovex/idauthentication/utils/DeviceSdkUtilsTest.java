/*
 * Exercises the card reader, fingerprint and face comparison wrappers without the app's screens,
 * feeding cards, fingers and images through Scene. Activityish takes the activity's place for
 * every callback. It appends each reported code, card or face pass to events. On fingerprint bytes
 * it suspends the reader, hands the bytes to the active fingerprint wrapper and resumes that
 * wrapper's comparison thread. Each thread started through keep is stopped after the test, and
 * await polls events while running the main looper.
 */
package com.quanovex.idauthentication.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import cn.com.aratek.idcard.IDCard;
import com.quanovex.idauthentication.Scene;
import com.quanovex.idauthentication.api.biometric.FaceComparisonListener;
import com.quanovex.idauthentication.api.biometric.FingerprintCallback;
import com.quanovex.idauthentication.api.card.IdCardCallback;
import com.quanovex.idauthentication.api.error.ErrorCallback;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device wrappers driven as the witness/visitor activities drive them, the stand-ins fed through devices/. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSdkUtilsTest {
    /**
     * Codes, cards and face passes in the order the wrappers report them; the tests compare the
     * whole list.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Every thread started through keep, stopped after each test so none outlives it.
     */
    private final List<BaseThreadUtil> threads = new ArrayList<>();
    /**
     * Fingerprint bytes as handed to the callback, in arrival order.
     */
    private final List<byte[]> templates = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what the wrappers report, and plays the activity's part on fingerprint bytes. */
    private class Activityish implements ResultCallback, ErrorCallback, IdCardCallback, FingerprintCallback, FaceComparisonListener {
        /**
         * Both thread fields must be set before the reader is resumed, since the fingerprint
         * callback uses them.
         */
        BaseThreadUtil reader;
        BaseThreadUtil comparison;
        /**
         * Each test sets only one of aratek and xz, and xz is used whenever it is set.
         */
        FingerprintSdkUtil aratek;
        FingerprintXZSdkUtil xz;

        @Override
        public void requestSuccess(int code, Object data) {
            events.add(code);
        }

        @Override
        public void errorIndex(int code) {
            events.add(code);
        }

        @Override
        public void faceComparisonSuccess() {
            events.add("face ok");
        }

        @Override
        public void resultIDCardInformation(IDCard card) {
            events.add(card);
        }

        @Override
        public void resultFingerprintImageBytes(byte[] bytes) {
            templates.add(bytes);
            // Suspending the reader first keeps it from capturing again while this finger is
            // compared; the tests resume it for the next finger.
            reader.suspend();
            if (xz != null) xz.setTemplate(bytes);
            else aratek.setTemplate(bytes);
            // The template is set before the comparison thread resumes, so the comparison works on
            // these bytes.
            comparison.resume();
        }

        @Override
        public void updateFingerprintImage(Bitmap bitmap) {
        }
    }

    private BaseThreadUtil keep(BaseThreadUtil thread) {
        threads.add(thread);
        return thread;
    }

    @After
    public void stopThreads() {
        for (BaseThreadUtil thread : threads) thread.stop();
    }

    private void await(int count, long millis) throws InterruptedException {
        // Waits until count events are in or the time runs out. A timeout does not fail here; the
        // assertions after the call do.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end && events.size() < count; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static byte[] cardTemplates(int finger1, int finger2) {
        // Laid out like a card's fingerprint data: finger1's template in bytes 0 to 511 and
        // finger2's in bytes 512 to 1023.
        byte[] t = new byte[1024];
        System.arraycopy(Scene.template(Scene.finger(finger1)), 0, t, 0, 512);
        System.arraycopy(Scene.template(Scene.finger(finger2)), 0, t, 512, 512);
        return t;
    }

    @Test
    public void cardPlacedWhileReaderRunsArrivesOnce() throws Exception {
        Activityish screen = new Activityish();
        IDCardReaderSdkUtil util = new IDCardReaderSdkUtil(context, screen);
        util.idCardPowerOn();
        util.idCardOpen();
        keep(util.startIDCardReaderThread("card", true, screen)).resume();
        // With no card placed for 700 ms, nothing may be reported.
        await(1, 700);
        assertEquals(0, events.size());
        Scene.card("张三", "110101199001011234", "2035-06-30", null);
        // Allows up to 3 s for the card, then another 700 ms in which a second report of the same
        // card would appear.
        await(1, 3000);
        await(2, 700);
        assertEquals(1, events.size());
        IDCard card = (IDCard) events.get(0);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("张三", card.getName());
        assertEquals("110101199001011234", card.getNumber());
        // The valid-from date is not passed to Scene.card; it comes out as 2015-01-01.
        assertEquals("2015-01-01", day.format(card.getValidFrom()));
        assertEquals("2035-06-30", day.format(card.getValidTo()));
        assertEquals(16, card.getPhoto().getWidth());
    }

    @Test
    public void aratekSameFingerMatchesOtherFingerFails() throws Exception {
        assertTrue(new File(Scene.devices(), "aratek-scanner").createNewFile());
        Activityish screen = new Activityish();
        FingerprintSdkUtil util = screen.aratek = new FingerprintSdkUtil(context, screen);
        // With the aratek-scanner file present, powering on returns 0.
        assertEquals(0, util.fingerprintPowerOn());
        util.buildImageCallBackAPI(screen);
        util.fingerprintOpen();
        screen.reader = keep(util.startFingerprintReaderThread("fp", true, screen));
        screen.comparison = keep(util.contrastFingerprintThread());
        // The card holds fingers 1 and 2. Finger 2 is placed first and matches the second slot
        // (105); finger 3 then matches neither (-105).
        util.setMapTemplate(util.setIdcardFeatureMap(cardTemplates(1, 2)));
        Scene.putFinger(Scene.finger(2));
        screen.reader.resume();
        await(1, 3000);
        Scene.putFinger(Scene.finger(3));
        // The callback suspended the reader, so it is resumed for the second finger.
        screen.reader.resume();
        await(2, 3000);
        assertEquals(Arrays.<Object>asList(105, -105), events);
    }

    @Test
    public void idworldReaderNeedsItsUsbDeviceAndCompares() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Activityish screen = new Activityish();
        FingerprintXZSdkUtil util = screen.xz = new FingerprintXZSdkUtil(activity, screen);
        util.fingerprintPowerOn();
        // Without its USB device the reader reports -107; once the device is attached, a second
        // power-on reports 107.
        await(1, 2000);
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 1155, 22288, 0, 0, 0, "IDWORLD", "reader", "1.0",
                new UsbConfiguration[0], null, false, false, false, false, false).build(new IUsbSerialReader.Default());
        shadowOf((UsbManager) activity.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        util.fingerprintPowerOn();
        await(2, 2000);
        // The card holds fingers 4 and 5, so finger 4 matches (105) and finger 6 does not (-105).
        util.setTemplates(APPCommonUtil.getInstance().getFingerByteList(cardTemplates(4, 5)));
        screen.reader = keep(util.startFingerprintReaderThread("xz", true, screen));
        screen.comparison = keep(util.contrastFingerprintThread());
        Scene.putFinger(Scene.finger(4));
        screen.reader.resume();
        await(3, 3000);
        Scene.putFinger(Scene.finger(6));
        screen.reader.resume();
        await(4, 3000);
        assertEquals(Arrays.<Object>asList(-107, 107, 105, -105), events);
        // the template handed over for the first finger is still that finger's
        assertArrayEquals(Scene.template(Scene.finger(4)), Arrays.copyOf(templates.get(0), 512));
    }

    @Test
    public void faceComparisonIsRefusedWithoutLicence() throws Exception {
        Activityish screen = new Activityish();
        FaceComparisonSdkUtil util = new FaceComparisonSdkUtil(context, screen);
        BaseThreadUtil thread = keep(util.startFaceComparisonThread());
        // Two single-colour images of different colours; without a licence the thread reports -102
        // and nothing else.
        util.setComparisonData(Scene.png(0xFF3366CC), Scene.png(0xFFCC9966));
        thread.resume();
        await(1, 2000);
        assertEquals(Arrays.<Object>asList(-102), events);
    }
}
