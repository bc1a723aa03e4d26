/*
 * Stand-in for the obfuscated command set of the serial receipt printer that PrintHelper drives
 * (not served). Each call returns the ESC/POS-style command bytes for the printer; a(byte) decodes
 * the printer's one-byte status reply into the codes PrintHelper handles (0 and 10 mean ready,
 * 1-8 are status messages, -1 is unknown).
 */
package com.garnovex.b;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class a_2 {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final Charset GBK = Charset.forName("GBK");

    /** Initialise the printer (ESC @). */
    public static byte[] a() {
        return new byte[] {ESC, '@'};
    }

    /** Real-time status request (DLE EOT 1); the printer answers with one status byte. */
    public static byte[] b() {
        return new byte[] {0x10, 0x04, 0x01};
    }

    /** Status reply: the low seven bits carry the code 0-10; anything else is unknown. */
    public static int a(byte status) {
        int code = status & 0x7F;
        return code <= 10 ? code : -1;
    }

    /** Line spacing in dots (ESC 3 n). */
    public static byte[] a(int lineSpacing) {
        return new byte[] {ESC, '3', (byte) lineSpacing};
    }

    /** Justification: 0 left, 1 centre, 2 right (ESC a n). */
    public static byte[] b(int justification) {
        return new byte[] {ESC, 'a', (byte) justification};
    }

    /** Heating: max heating dots, heat time and interval (ESC 7 n1 n2 n3). */
    public static byte[] c(int maxHeatTime) {
        return new byte[] {ESC, '7', (byte) (maxHeatTime * 8), (byte) 80, (byte) 2};
    }

    /** Print density (DC2 # n). */
    public static byte[] d(int density) {
        return new byte[] {0x12, '#', (byte) density};
    }

    /** Character size: width and height multipliers 0-7 (GS ! n). */
    public static byte[] a(int width, int height) {
        return new byte[] {GS, '!', (byte) ((width << 4) | height)};
    }

    /** A text line (GBK) followed by a line feed; extraFeed more lines are fed after it (ESC d n). */
    public static byte[] a(String text, int extraFeed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, text);
        out.write('\n');
        write(out, new byte[] {ESC, 'd', (byte) extraFeed});
        return out.toByteArray();
    }

    /** A note: left margin (GS L), line spacing (ESC 3), the text, then feed lines (ESC d). */
    public static byte[] a(String note, int leftMargin, int lineSpacing, int feed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, new byte[] {GS, 'L', (byte) leftMargin, 0});
        write(out, a(lineSpacing));
        write(out, note);
        out.write('\n');
        write(out, new byte[] {ESC, 'd', (byte) feed});
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        if (text != null) {
            write(out, text.getBytes(GBK));
        }
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }
}
