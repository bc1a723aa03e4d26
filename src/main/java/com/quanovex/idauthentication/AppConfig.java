package com.quanovex.idauthentication;

/**
 * Face SDK set-up values and the score of the latest face comparison.
 */
public class AppConfig {
    /** Arguments of CloudwalkLocalSDK.cwInit after the licence (AppState.licenceCode). */
    public static int faceSdkOptions;
    /**
     * These are passed to cwInit together with faceSdkOptions and faceSdkMode, after the licence.
     */
    public static String faceSdkResource;
    public static int faceSdkMode;
    /** Score of the latest face comparison. */
    public static float faceScore;
}
