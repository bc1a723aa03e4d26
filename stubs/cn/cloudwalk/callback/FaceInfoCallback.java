/* Stand-in for the Cloudwalk face SDK callback interface (not served), written from its
 * implementer FaceDetectFragment. */
package cn.cloudwalk.callback;

import cn.cloudwalk.jni.FaceInfo;

public interface FaceInfoCallback {
    void detectFaceInfo(FaceInfo[] faces, int faceNum);
}
