package com.quanovex.idauthentication.utils;

import android.util.Base64;

/**
 * Base64 helpers for images and fingerprint features.
 */
public class EncodeUtils {

    private EncodeUtils() {
    }

    /**
     * Encodes without line breaks. Returns null for null input (no face captured).
     */
    public static String base64Encode2String(byte[] input) {
        if (input == null) {
            return null;
        }
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    /**
     * Decodes Base64 text; null or empty text gives an empty array, so callers can use length.
     */
    public static byte[] base64Decode(String input) {
        // Base64.DEFAULT accepts line breaks. Malformed text throws IllegalArgumentException.
        if (input == null || input.length() == 0) {
            return new byte[0];
        }
        return Base64.decode(input, Base64.DEFAULT);
    }
}
