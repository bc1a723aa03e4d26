/* Stand-in for the Cloudwalk face SDK face record (not served), written from its readers
 * (FaceDetectFragment, FaceView): the face box in frame pixels, and the box scaled to the view. */
package cn.cloudwalk.jni;

public class FaceInfo {
    /** Face box in camera-frame pixels. */
    public int x;
    public int y;
    public int width;
    public int height;
    /** Face box scaled to the preview, written by the overlay. */
    public int rectx;
    public int recty;
    public int rectwidth;
    public int rectheight;
}
