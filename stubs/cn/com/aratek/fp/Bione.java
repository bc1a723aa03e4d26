/* Stand-in for the Aratek fingerprint algorithm (not served), written from FingerprintSdkUtil.
 * A feature is 512 bytes derived from the image's bytes (trailing zero bytes ignored): sixteen
 * SHA-256 digests of the image, each salted with its block number. Two features score the
 * percentage of equal bytes (0-100): the same finger image scores 100, another one about 0; above
 * 50 is a match. An ID card holds one such feature per finger (512 bytes each), so a card's
 * fingerprint file is made of features from extractFeature. The IDWORLD reader stand-in makes
 * the same templates. Error codes: -2001 bad feature, -2002 empty image, -2006 no match. */
package cn.com.aratek.fp;

import android.content.Context;

import cn.com.aratek.util.Result;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

public class Bione {
    static final int FEATURE_SIZE = 512;
    static final int MATCH_SCORE = 50;
    static final int ERROR_BAD_FEATURE = -2001;
    static final int ERROR_BAD_IMAGE = -2002;
    static final int ERROR_NO_MATCH = -2006;

    private static String databasePath;

    /** Opens the algorithm with its fingerprint database file (no enrolment is used here). */
    public static synchronized int initialize(Context context, String dbPath) {
        databasePath = dbPath;
        return 0;
    }

    public static synchronized int exit() {
        databasePath = null;
        return 0;
    }

    /** data is the 512-byte feature of the image when error is 0. */
    public static Result extractFeature(FingerprintImage image) {
        Result result = new Result();
        byte[] feature = image == null ? null : feature(image.bmp);
        if (feature == null) {
            result.error = ERROR_BAD_IMAGE;
            return result;
        }
        result.data = feature;
        return result;
    }

    /** data is Boolean.TRUE when the two features come from the same finger. */
    public static Result verify(byte[] feature1, byte[] feature2) {
        Result result = new Result();
        if (!isFeature(feature1) || !isFeature(feature2)) {
            result.error = ERROR_BAD_FEATURE;
            return result;
        }
        result.data = score(feature1, feature2) > MATCH_SCORE;
        return result;
    }

    /**
     * Compares a live feature with the ID card's features; data is the key of the best matching
     * card feature, or error is -2006 when none matches.
     */
    public static Result idcardIdentify(Map<String, byte[]> cardFeatures, byte[] feature) {
        Result result = new Result();
        if (cardFeatures == null || !isFeature(feature)) {
            result.error = ERROR_BAD_FEATURE;
            return result;
        }
        String bestKey = null;
        int bestScore = MATCH_SCORE;
        for (Map.Entry<String, byte[]> entry : cardFeatures.entrySet()) {
            if (!isFeature(entry.getValue())) {
                continue;
            }
            int score = score(entry.getValue(), feature);
            if (score > bestScore) {
                bestScore = score;
                bestKey = entry.getKey();
            }
        }
        if (bestKey == null) {
            result.error = ERROR_NO_MATCH;
            return result;
        }
        result.data = bestKey;
        return result;
    }

    private static boolean isFeature(byte[] feature) {
        return feature != null && feature.length >= FEATURE_SIZE;
    }

    /** Percentage of equal bytes in the first FEATURE_SIZE bytes. */
    private static int score(byte[] a, byte[] b) {
        int same = 0;
        for (int i = 0; i < FEATURE_SIZE; i++) {
            if (a[i] == b[i]) {
                same++;
            }
        }
        return same * 100 / FEATURE_SIZE;
    }

    /** The feature of the image bytes, ignoring trailing zero bytes; null for a blank image. */
    private static byte[] feature(byte[] image) {
        int length = image.length;
        while (length > 0 && image[length - 1] == 0) {
            length--;
        }
        if (length == 0) {
            return null;
        }
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-256");
            byte[] feature = new byte[FEATURE_SIZE];
            for (int block = 0; block * 32 < FEATURE_SIZE; block++) {
                sha.reset();
                sha.update((byte) block);
                sha.update(image, 0, length);
                System.arraycopy(sha.digest(), 0, feature, block * 32, 32);
            }
            return feature;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
