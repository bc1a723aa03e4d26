/* Stand-in for the Cloudwalk local face SDK's feature result (not served), written from
 * FaceComparisonSdkUtil: ret 0 means fea holds the face feature. */
package cn.cloudwalk.sdk;

public class FeatureBean {
    public int ret;
    public byte[] fea;
}
