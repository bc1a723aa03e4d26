/* Stand-in for the Cloudwalk local face SDK's comparison result (not served), written from
 * FaceComparisonSdkUtil: ret 0 means score holds the similarity of the two faces. */
package cn.cloudwalk.sdk;

public class VerifyBean {
    public int ret;
    public float score;
}
