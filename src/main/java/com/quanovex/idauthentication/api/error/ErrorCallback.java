package com.quanovex.idauthentication.api.error;

/**
 * Face comparison outcome: success, or an error code.
 */
public interface ErrorCallback {
    /**
     * Called on success; errorIndex is called instead when the comparison fails.
     */
    void faceComparisonSuccess();

    void errorIndex(int code);
}
