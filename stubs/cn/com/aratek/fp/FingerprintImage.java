/* Stand-in for the Aratek SDK's fingerprint image (not served), written from FingerprintSdkUtil.
 * It holds the image as BMP file bytes, as FingerprintScanner.capture reads them from
 * devices/finger.bmp; a test may build one from its own BMP bytes. */
package cn.com.aratek.fp;

public class FingerprintImage {
    final byte[] bmp;

    public FingerprintImage(byte[] bmp) {
        this.bmp = bmp.clone();
    }

    /** The image as BMP file bytes. */
    public byte[] convert2Bmp() {
        return bmp.clone();
    }
}
