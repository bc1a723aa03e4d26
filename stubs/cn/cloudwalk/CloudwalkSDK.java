/* Stand-in for the Cloudwalk real-time face detection SDK (not served). Written from its callers
 * (FaceDetectFragment): the camera preview hands it each frame, and it keeps the latest one for
 * cwGetRealtimeFace. Detection needs a licence; cwInit always refuses, so it never reports a face. */
package cn.cloudwalk;

import android.content.Context;

import cn.cloudwalk.callback.FaceInfoCallback;

public class CloudwalkSDK {
    /** cwInit result: no licence was given. */
    public static final int CW_LICENCE_EMPTY = -1;
    /** cwInit result: the licence is not valid for this device. */
    public static final int CW_LICENCE_REFUSED = -2;

    private static CloudwalkSDK instance;

    private FaceInfoCallback callback;
    private volatile byte[] latestFrame;

    private CloudwalkSDK() {
    }

    public static synchronized CloudwalkSDK getInstance(Context context) {
        if (instance == null) {
            instance = new CloudwalkSDK();
        }
        return instance;
    }

    public void cwFaceInfoCallback(FaceInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Checks the licence. No licence is accepted by this stand-in, so the result is never 0 and
     * the detector stays off.
     */
    public int cwInit(String licence) {
        if (licence == null || licence.trim().length() == 0) {
            return CW_LICENCE_EMPTY;
        }
        return CW_LICENCE_REFUSED;
    }

    /**
     * Called by CameraPreview with each camera frame (JPEG bytes). The frame is kept as the
     * latest one; without an accepted licence no detection runs and the callback is not called.
     */
    public void cwPushFrame(byte[] frame) {
        latestFrame = frame;
    }

    /** The latest camera frame handed to the SDK, or null if none arrived since cwDestory. */
    public byte[] cwGetRealtimeFace() {
        return latestFrame;
    }

    public void cwDestory() {
        callback = null;
        latestFrame = null;
    }
}
