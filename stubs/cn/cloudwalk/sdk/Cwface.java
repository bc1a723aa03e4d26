/* Stand-in for the Cloudwalk licence helper (not served), written from FaceLicenceActivty: it
 * gives the device code a licence is issued for, computed from the device's build identity. */
package cn.cloudwalk.sdk;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Cwface {
    private static Cwface instance;

    private Cwface() {
    }

    public static synchronized Cwface getInstance() {
        if (instance == null) {
            instance = new Cwface();
        }
        return instance;
    }

    /** Upper-case hex SHA-1 of the device's manufacturer, model, board, hardware, serial and build fingerprint. */
    @SuppressWarnings("deprecation")
    public String cwGetDeviceInfo() {
        String identity = Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.BOARD + "|"
                + Build.HARDWARE + "|" + Build.SERIAL + "|" + Build.FINGERPRINT;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(identity.getBytes("UTF-8"));
            StringBuilder code = new StringBuilder();
            for (byte b : digest) {
                code.append(String.format("%02X", b & 0xff));
            }
            return code.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
