package com.quanovex.idauthentication.api.biometric;

import android.graphics.Bitmap;

/**
 * Receives the preview image of a fingerprint being read.
 */
public interface FaceComparisonListener {
    /**
     * Takes one preview Bitmap of the fingerprint read in progress.
     */
    void updateFingerprintImage(Bitmap bitmap);
}
