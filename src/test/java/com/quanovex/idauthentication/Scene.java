/*
 * Writes fixture files into devices/ under external storage: a card's properties with its photo
 * and optional fingerprint file, a finger BMP, and a camera JPEG. Images are one flat colour,
 * except the finger image, whose pixels come from a seeded random generator so the same seed
 * always gives the same finger. template turns such a finger BMP into a feature template with the
 * fingerprint library, which can then be written as a card's fingerprint.
 */
package com.quanovex.idauthentication;

import android.graphics.Bitmap;
import android.os.Environment;
import cn.com.aratek.fp.Bione;
import cn.com.aratek.fp.FingerprintImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;

/** Sets the scene for the stand-in devices: the files under external storage's devices/ folder. */
public final class Scene {
    private Scene() {
    }

    public static File devices() {
        // Creates the folder on every call if needed, so callers can write into it at once. The
        // mkdirs result is ignored because an existing folder also returns false.
        File dir = new File(Environment.getExternalStorageDirectory(), "devices");
        dir.mkdirs();
        return dir;
    }

    /**
     * A 16 x 16 bitmap of one ARGB colour, encoded as PNG. The quality argument has no effect for
     * PNG.
     */
    public static byte[] png(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A card on the reader; fingerprint is the card's template file content, or null. */
    public static void card(String name, String number, String validTo, byte[] fingerprint) throws Exception {
        File dir = devices();
        // Every card uses the same photo file, which the properties name as photo.png.
        Files.write(new File(dir, "photo.png").toPath(), png(0xFF3366CC));
        StringBuilder p = new StringBuilder();
        // Only name, number and validTo vary; sex, nation, birthday, address, authority and
        // validFrom are fixed.
        p.append("name=").append(name).append("\nsex=男\nnation=汉\nnumber=").append(number)
                .append("\nbirthday=1990-01-01\naddress=北京市东城区\nauthority=东城分局")
                .append("\nvalidFrom=2015-01-01\nvalidTo=").append(validTo).append("\nphoto=photo.png\n");
        // Without a fingerprint, no fingerprint line is written. A card-finger.bin left by an
        // earlier call stays on disk but is no longer named.
        if (fingerprint != null) {
            Files.write(new File(dir, "card-finger.bin").toPath(), fingerprint);
            p.append("fingerprint=card-finger.bin\n");
        }
        // Written as UTF-8 explicitly, because the values contain Chinese text.
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, "idcard.properties")), StandardCharsets.UTF_8)) {
            w.write(p.toString());
        }
    }

    /** A 32 x 32 8-bit grey BMP whose pixels come from the seed: one seed, one finger. */
    public static byte[] finger(int seed) {
        // 54 header bytes plus a 1024-byte palette of 256 entries at 4 bytes each.
        int offset = 54 + 1024;
        // The file is 54 + 1024 + 1024 = 2102 bytes. Each 32-pixel row is 32 bytes, already a
        // multiple of 4, so rows need no padding.
        ByteBuffer b = ByteBuffer.allocate(offset + 1024).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) 'B').put((byte) 'M').putInt(offset + 1024).putInt(0).putInt(offset);
        b.putInt(40).putInt(32).putInt(32).putShort((short) 1).putShort((short) 8).putInt(0)
                .putInt(1024).putInt(0).putInt(0).putInt(256).putInt(0);
        // Entry i is blue, green and red all equal to i, plus a reserved zero, so a pixel value of
        // i means grey level i.
        for (int i = 0; i < 256; i++) b.put((byte) i).put((byte) i).put((byte) i).put((byte) 0);
        byte[] pixels = new byte[1024];
        // A seeded Random gives the same 1024 bytes every time for the same seed.
        new Random(seed).nextBytes(pixels);
        return b.put(pixels).array();
    }

    /** Puts a finger on the reader. */
    public static void putFinger(byte[] bmp) throws Exception {
        Files.write(new File(devices(), "finger.bmp").toPath(), bmp);
    }

    /** The template a card holds for this finger. */
    public static byte[] template(byte[] bmp) {
        // The template bytes are the data field of the extracted feature, cast to a byte array.
        return (byte[]) Bione.extractFeature(new FingerprintImage(bmp)).data;
    }

    /** A face in front of the camera. */
    public static void camera() throws Exception {
        // A 64 x 48 flat-colour image saved as JPEG at quality 90.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC9966);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        Files.write(new File(devices(), "camera.jpg").toPath(), out.toByteArray());
    }
}
