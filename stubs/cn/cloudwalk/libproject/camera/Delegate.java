/* Stand-in for the Cloudwalk camera preview's listener interface (not served), written from its
 * implementer FaceDetectFragment. */
package cn.cloudwalk.libproject.camera;

public interface Delegate {
    void onOpenCameraError();

    void onFocused();

    void onFocus(float x, float y);
}
