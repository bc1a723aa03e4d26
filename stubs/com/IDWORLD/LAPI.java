/* Stand-in for the IDWORLD USB fingerprint reader library (not served), written from
 * FingerprintXZSdkUtil. The reader is found only when a USB device with vendor 1155 and product
 * 22288 is attached (UsbManager.getDeviceList of the Activity). A finger on the sensor is
 * Environment.getExternalStorageDirectory()/devices/finger.bmp: GetImage copies its bytes into the
 * image buffer (a blank buffer when there is no finger). Templates are 512 bytes derived from the
 * image bytes (trailing zero bytes ignored): sixteen SHA-256 digests of the image, each salted
 * with its block number, the same as the Aratek Bione stand-in's features, so one ID card template
 * serves both readers (for finger images up to the buffer's size). CompareTemplates scores the
 * percentage of equal bytes: 100 for the same finger image, about 0 for another; above 50 is a
 * match. */
package com.IDWORLD;

import android.app.Activity;
import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class LAPI {
    static final int VENDOR_ID = 1155;
    static final int PRODUCT_ID = 22288;
    static final int TEMPLATE_SIZE = 512;

    private static int lastHandle;

    private final Activity activity;
    private int openHandle;

    public LAPI(Activity activity) {
        this.activity = activity;
    }

    /** Opens the attached reader; returns its handle, or 0 when no reader is attached. */
    public synchronized int OpenDeviceEx() {
        UsbManager usbManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
        if (usbManager == null) {
            return 0;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == VENDOR_ID && device.getProductId() == PRODUCT_ID) {
                synchronized (LAPI.class) {
                    openHandle = ++lastHandle;
                }
                return openHandle;
            }
        }
        return 0;
    }

    public synchronized void CloseDeviceEx(int handle) {
        if (handle == openHandle) {
            openHandle = 0;
        }
    }

    /** Fills image with the sensor's image; 1 on success, 0 when the handle is not open. */
    public synchronized int GetImage(int handle, byte[] image) {
        if (handle == 0 || handle != openHandle) {
            return 0;
        }
        Arrays.fill(image, (byte) 0);
        File finger = new File(new File(Environment.getExternalStorageDirectory(), "devices"),
                "finger.bmp");
        if (finger.isFile()) {
            try (FileInputStream in = new FileInputStream(finger)) {
                int off = 0;
                int n;
                while (off < image.length && (n = in.read(image, off, image.length - off)) > 0) {
                    off += n;
                }
            } catch (IOException e) {
                return 0;
            }
        }
        return 1;
    }

    /** 1 when the image holds a finger, 0 when it is blank. */
    public int IsPressFinger(int handle, byte[] image) {
        return contentLength(image) > 0 ? 1 : 0;
    }

    /**
     * Image quality 0-100: the contrast between the darkest and the lightest pixel byte (the
     * pixel data of a BMP, or the whole image otherwise); 0 for a blank image.
     */
    public int GetImageQuality(int handle, byte[] image) {
        int length = contentLength(image);
        int start = 0;
        if (length > 14 && image[0] == 'B' && image[1] == 'M') {
            int offset = (image[10] & 0xff) | (image[11] & 0xff) << 8 | (image[12] & 0xff) << 16
                    | (image[13] & 0xff) << 24;
            if (offset > 0 && offset < length) {
                start = offset;
            }
        }
        if (start >= length) {
            return 0;
        }
        int min = 255;
        int max = 0;
        for (int i = start; i < length; i++) {
            int value = image[i] & 0xff;
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        return (max - min) * 100 / 255;
    }

    /** Writes the image's 512-byte template into template; non-zero on success. */
    public int CreateTemplate(int handle, byte[] image, byte[] template) {
        int length = contentLength(image);
        if (length == 0 || template.length < TEMPLATE_SIZE) {
            return 0;
        }
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            for (int block = 0; block * 32 < TEMPLATE_SIZE; block++) {
                sha.reset();
                sha.update((byte) block);
                sha.update(image, 0, length);
                System.arraycopy(sha.digest(), 0, template, block * 32, 32);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return 1;
    }

    /** Similarity 0-100 of two templates (their first 512 bytes); 0 if either is too short. */
    public int CompareTemplates(int handle, byte[] template1, byte[] template2) {
        if (template1 == null || template2 == null || template1.length < TEMPLATE_SIZE
                || template2.length < TEMPLATE_SIZE) {
            return 0;
        }
        int same = 0;
        for (int i = 0; i < TEMPLATE_SIZE; i++) {
            if (template1[i] == template2[i]) {
                same++;
            }
        }
        return same * 100 / TEMPLATE_SIZE;
    }

    /** Length of the image without its trailing zero bytes. */
    private static int contentLength(byte[] image) {
        int length = image.length;
        while (length > 0 && image[length - 1] == 0) {
            length--;
        }
        return length;
    }
}
