/* Stand-in for the Cloudwalk camera preview view (not served), written from FaceDetectFragment.
 * The camera sees what is in Environment.getExternalStorageDirectory()/devices/camera.jpg: once
 * started, the preview reads that file every FRAME_INTERVAL_MS on the main looper and hands its
 * bytes to CloudwalkSDK as the current frame. If the file is missing, the delegate's
 * onOpenCameraError is called once per start; frames begin as soon as the file appears. */
package cn.cloudwalk.libproject.camera;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import cn.cloudwalk.CloudwalkSDK;

import java.io.File;
import java.nio.file.Files;
import java.io.IOException;

public class CameraPreview extends View {
    static final long FRAME_INTERVAL_MS = 100;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate delegate;
    private int screenOrientation;
    private int cameraId;
    private boolean started;
    private boolean errorReported;

    private final Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliverFrame();
            handler.postDelayed(this, FRAME_INTERVAL_MS);
        }
    };

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setScreenOrientation(int orientation) {
        this.screenOrientation = orientation;
    }

    public void setCaremaId(int cameraId) {
        this.cameraId = cameraId;
    }

    /** Switches between the front (1) and back (0) camera; a running preview is restarted. */
    public void switchCarema() {
        boolean wasStarted = started;
        cwStopCamera();
        cameraId = cameraId == 0 ? 1 : 0;
        if (wasStarted) {
            cwStartCamera();
        }
    }

    /** Starts the preview: the first frame is delivered now, the next ones every 100 ms. */
    public void cwStartCamera() {
        if (started) {
            return;
        }
        started = true;
        errorReported = false;
        frameTask.run();
    }

    public void cwStopCamera() {
        started = false;
        handler.removeCallbacks(frameTask);
    }

    private void deliverFrame() {
        File frameFile = new File(new File(Environment.getExternalStorageDirectory(), "devices"),
                "camera.jpg");
        byte[] frame = readFile(frameFile);
        if (frame == null) {
            if (!errorReported) {
                errorReported = true;
                delegate.onOpenCameraError();
            }
            return;
        }
        CloudwalkSDK.getInstance(getContext()).cwPushFrame(frame);
    }

    private static byte[] readFile(File file) {
        try {
            return file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
