package com.garnovex.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BmpConverterTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /** A BMP file: 14-byte file header, 40-byte info header, palette, then rows bottom-up. */
    static byte[] bmp(int w, int h, int bits, byte[] palette, byte[] pixels) {
        // The 54 is the 14-byte file header plus the 40-byte info header, so pixel data starts
        // right after the palette. With a two-entry palette of 8 bytes the offset is 62 (0x3e),
        // the index the conversion tests read pixels from.
        int offset = 54 + palette.length;
        ByteBuffer b = ByteBuffer.allocate(offset + pixels.length).order(ByteOrder.LITTLE_ENDIAN);
        // File size, two reserved 16-bit fields written as one zero int, then the pixel data
        // offset.
        b.put((byte) 'B').put((byte) 'M').putInt(offset + pixels.length).putInt(0).putInt(offset);
        // Planes 1, the given bit depth, no compression, the pixel byte count, 2835 pixels per
        // metre on both axes, and 0 for colours used and important.
        b.putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) bits).putInt(0)
                .putInt(pixels.length).putInt(2835).putInt(2835).putInt(0).putInt(0);
        return b.put(palette).put(pixels).array();
    }

    // 16 x 2, 1 bit, palette black/white; bottom row 0F F0, top row AA 55 (4-byte rows)
    static final byte[] MONO = bmp(16, 2, 1, new byte[] {0, 0, 0, 0, (byte) 255, (byte) 255, (byte) 255, 0},
            new byte[] {0x0F, (byte) 0xF0, 0, 0, (byte) 0xAA, 0x55, 0, 0});

    File write(String name, byte[] data) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void monochromeBmpBecomesRasterCommandTopRowFirst() throws Exception {
        String path = write("mono.bmp", MONO).getPath();
        String hex = BmpConverter.readBmpAsHex(path);
        // GS v 0, 4 bytes a row, 2 rows; white bits become 0 (no dot), so each byte is inverted
        assertTrue(hex, hex.startsWith("1d 76 30 00 04 00 02 00 55 aa"));
        byte[] packed = BmpConverter.readBmpPacked(path);
        assertArrayEquals(new byte[] {0x1d, 0x76, 0x30, 0, 4, 0, 2, 0, 0x55, (byte) 0xaa},
                java.util.Arrays.copyOf(packed, 10));
        // The 8 command bytes and the 4-byte top row come first, so index 12 is the bottom row's
        // first byte: 0x0F inverted.
        assertEquals((byte) 0xf0, packed[12]);
    }

    @Test
    public void colourBmpConvertsToMonochromeFile() throws Exception {
        // 8 x 1, 24 bit: four white pixels then four black ones
        byte[] px = new byte[24];
        for (int i = 0; i < 12; i++) px[i] = (byte) 255;
        File src = write("colour.bmp", bmp(8, 1, 24, new byte[0], px));
        File dest = new File(tmp.getRoot(), "mono.bmp");
        assertTrue(BmpConverter.convertBmpToMono(src.getPath(), dest.getPath()));
        byte[] out = Files.readAllBytes(dest.toPath());
        // Offset 28 is the bits-per-pixel field: 14 file-header bytes plus size, width, height and
        // planes.
        assertEquals(1, out[28]);                 // 1 bit a pixel
        // 0x3e is 54 plus the 8-byte two-entry palette; the four white pixels are the four high
        // bits.
        assertEquals((byte) 0xF0, out[0x3e]);     // white = palette index 1
        // the converted file reads back as printer data: white pixels print no dot
        assertTrue(BmpConverter.readBmpAsHex(dest.getPath()).startsWith("1d 76 30 00 04 00 01 00 0f"));
    }

    @Test
    public void colourRowsAreWeighedInBgrOrderAndPaddingSkipped() throws Exception {
        // 2 x 2, 24 bit, rows of 6 bytes + 2 padding; bottom: orange, blue; top: white, black
        byte[] px = {0, (byte) 128, (byte) 255, (byte) 255, (byte) 128, 0, 0, 0,
                (byte) 255, (byte) 255, (byte) 255, 0, 0, 0, 0, 0};
        // Each pixel is stored blue, green, red. So 0,128,255 is orange and 255,128,0 is blue. Two
        // 3-byte pixels make 6 bytes, padded to 8.
        File src = write("small.bmp", bmp(2, 2, 24, new byte[0], px));
        File dest = new File(tmp.getRoot(), "small-mono.bmp");
        assertTrue(BmpConverter.convertBmpToMono(src.getPath(), dest.getPath()));
        byte[] out = Files.readAllBytes(dest.toPath());
        // Mono rows stay bottom-up and are 4 bytes wide, so 0x3e is the bottom row and 0x3e + 4
        // the top one.
        assertEquals((byte) 0x80, out[0x3e]);     // bright orange white, dark blue black
        assertEquals((byte) 0x80, out[0x3e + 4]); // white, black
    }

    @Test
    public void imageDataPacksEachBitmapAfterTheCommand() throws Exception {
        File f = write("mono.bmp", MONO);
        byte[] data = BmpConverter.buildImageData(1, f.getPath());
        // The FS q command for one image, then that image's two sizes as low/high byte pairs: 4
        // and 1.
        assertArrayEquals(new byte[] {0x1c, 0x71, 1, 4, 0, 1, 0}, java.util.Arrays.copyOf(data, 7));
        byte[] streams = BmpConverter.concatImageStreams(new InputStream[] {new ByteArrayInputStream(MONO)});
        // Reading from a path and reading from streams must give the same bytes.
        assertArrayEquals(data, streams);
    }

    @Test
    public void badInputGivesNoData() throws Exception {
        // Eighty zero bytes carry no BM signature.
        File notBmp = write("x.bmp", new byte[80]);
        assertEquals("", BmpConverter.readBmpAsHex(notBmp.getPath()));
        assertNull(BmpConverter.readBmpPacked(notBmp.getPath()));
        assertNull(BmpConverter.buildImageData(1, notBmp.getPath()));
        // A readable 24-bit file still gives no hex; only 1-bit images become printer data.
        File colour = write("c.bmp", bmp(8, 1, 24, new byte[0], new byte[24]));
        assertEquals("", BmpConverter.readBmpAsHex(colour.getPath()));
    }
}
