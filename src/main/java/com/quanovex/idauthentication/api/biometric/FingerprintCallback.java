package com.quanovex.idauthentication.api.biometric;

/**
 * Receives the bytes read from a fingerprint reader.
 */
public interface FingerprintCallback {
    /**
     * Hands over the image bytes produced by one fingerprint read.
     */
    void resultFingerprintImageBytes(byte[] bytes);
}
