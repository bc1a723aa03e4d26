/* Stand-in for the Cloudwalk local face comparison SDK (not served), written from
 * FaceComparisonSdkUtil. Feature extraction and comparison need a licence; cwInit always refuses,
 * so every extraction and comparison answers with a non-zero ret. */
package cn.cloudwalk.sdk;

import android.content.Context;

public class CloudwalkLocalSDK {
    /** No licence was given. */
    public static final int CW_LICENCE_EMPTY = -1;
    /** The licence is not valid for this device. */
    public static final int CW_LICENCE_REFUSED = -2;
    /** The SDK was used without a successful cwInit. */
    public static final int CW_NOT_INITIALISED = -3;

    private static CloudwalkLocalSDK instance;

    private boolean initialised;

    private CloudwalkLocalSDK() {
    }

    public static synchronized CloudwalkLocalSDK getInstance(Context context) {
        if (instance == null) {
            instance = new CloudwalkLocalSDK();
        }
        return instance;
    }

    /**
     * Checks the licence before loading the models at resource. No licence is accepted by this
     * stand-in, so the result is never 0 and the SDK stays uninitialised.
     */
    public int cwInit(String licence, int options, String resource, int mode) {
        initialised = false;
        if (licence == null || licence.trim().length() == 0) {
            return CW_LICENCE_EMPTY;
        }
        return CW_LICENCE_REFUSED;
    }

    /** Face feature of an encoded image; refused (ret != 0) while the SDK is not initialised. */
    public FeatureBean cwGetFeature(byte[] image) {
        FeatureBean bean = new FeatureBean();
        if (!initialised) {
            bean.ret = CW_NOT_INITIALISED;
        }
        return bean;
    }

    /** Similarity of two face features; refused (ret != 0) while the SDK is not initialised. */
    public VerifyBean cwVerify(byte[] feature1, byte[] feature2) {
        VerifyBean bean = new VerifyBean();
        if (!initialised) {
            bean.ret = CW_NOT_INITIALISED;
        }
        return bean;
    }
}
