/* Stand-in for the Aratek fingerprint scanner (not served), written from FingerprintSdkUtil.
 * The scanner counts as connected while the file
 * Environment.getExternalStorageDirectory()/devices/aratek-scanner exists (otherwise powerOn and
 * open answer -1012, and the app falls back to the IDWORLD reader). A finger on the sensor is
 * devices/finger.bmp: capture returns it as a FingerprintImage, or -2005 when there is none.
 * capture needs an open scanner (-1003 otherwise). */
package cn.com.aratek.fp;

import android.os.Environment;

import cn.com.aratek.util.Result;

import java.io.File;
import java.nio.file.Files;
import java.io.IOException;

public class FingerprintScanner {
    static final int ERROR_NOT_OPEN = -1003;
    static final int ERROR_NO_DEVICE = -1012;
    static final int ERROR_NO_FINGER = -2005;

    private static FingerprintScanner instance;

    private boolean opened;

    private FingerprintScanner() {
    }

    public static synchronized FingerprintScanner getInstance() {
        if (instance == null) {
            instance = new FingerprintScanner();
        }
        return instance;
    }

    private static File devicesDir() {
        return new File(Environment.getExternalStorageDirectory(), "devices");
    }

    private static boolean connected() {
        return new File(devicesDir(), "aratek-scanner").exists();
    }

    public synchronized int powerOn() {
        return connected() ? 0 : ERROR_NO_DEVICE;
    }

    public synchronized void powerOff() {
        opened = false;
    }

    public synchronized int open() {
        if (!connected()) {
            return ERROR_NO_DEVICE;
        }
        opened = true;
        return 0;
    }

    public synchronized void close() {
        opened = false;
    }

    /** Called before each capture; the stand-in sensor needs no wake-up. */
    public void prepare() {
    }

    /** Called after capturing; nothing is held between captures. */
    public void finish() {
    }

    /** The finger on the sensor; data is a FingerprintImage when error is 0. */
    public synchronized Result capture() {
        Result result = new Result();
        if (!opened) {
            result.error = ERROR_NOT_OPEN;
            return result;
        }
        byte[] bmp = readFile(new File(devicesDir(), "finger.bmp"));
        if (bmp == null || bmp.length == 0) {
            result.error = ERROR_NO_FINGER;
            return result;
        }
        result.data = new FingerprintImage(bmp);
        return result;
    }

    private static byte[] readFile(File file) {
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
