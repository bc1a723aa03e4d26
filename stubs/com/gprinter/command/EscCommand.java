/*
 * Stand-in for the Gprinter SDK's com.gprinter.command.EscCommand (not served): collects ESC/POS
 * command bytes for a receipt printer. Text is encoded in GB18030, the code page Chinese receipt
 * printers use.
 */
package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class EscCommand {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;
    private static final byte LF = 0x0A;
    private static final Charset TEXT_CHARSET = Charset.forName("GB18030");

    public enum JUSTIFICATION {
        LEFT, CENTER, RIGHT
    }

    public enum FONT {
        FONTA, FONTB
    }

    public enum ENABLE {
        OFF, ON
    }

    private final Vector<Byte> command = new Vector<Byte>();

    private void add(byte... bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /** ESC d n: prints the buffer and feeds n lines. */
    public void addPrintAndFeedLines(byte n) {
        add(ESC, (byte) 'd', n);
    }

    /** ESC a n: 0 left, 1 centre, 2 right. */
    public void addSelectJustification(JUSTIFICATION justification) {
        add(ESC, (byte) 'a', (byte) justification.ordinal());
    }

    /**
     * ESC ! n: bit 0 font B, bit 3 emphasized, bit 4 double height, bit 5 double width,
     * bit 7 underline.
     */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight,
                                    ENABLE doubleWidth, ENABLE underline) {
        int n = 0;
        if (font == FONT.FONTB) {
            n |= 0x01;
        }
        if (emphasized == ENABLE.ON) {
            n |= 0x08;
        }
        if (doubleHeight == ENABLE.ON) {
            n |= 0x10;
        }
        if (doubleWidth == ENABLE.ON) {
            n |= 0x20;
        }
        if (underline == ENABLE.ON) {
            n |= 0x80;
        }
        add(ESC, (byte) '!', (byte) n);
    }

    public void addText(String text) {
        add(text.getBytes(TEXT_CHARSET));
    }

    /** LF: prints the buffer and feeds one line. */
    public void addPrintAndLineFeed() {
        add(LF);
    }

    /** ESC 3 n: line spacing of n dots. */
    public void addSetLineSpacing(byte n) {
        add(ESC, (byte) '3', n);
    }

    /** GS ( k, QR code function 69: error correction level n (48 = L, 49 = M, 50 = Q, 51 = H). */
    public void addSelectErrorCorrectionLevelForQRCode(byte n) {
        add(GS, (byte) '(', (byte) 'k', (byte) 3, (byte) 0, (byte) 49, (byte) 69, n);
    }

    /** GS ( k, QR code function 67: module size of n dots. */
    public void addSelectSizeOfModuleForQRCode(byte n) {
        add(GS, (byte) '(', (byte) 'k', (byte) 3, (byte) 0, (byte) 49, (byte) 67, n);
    }

    /** GS ( k, QR code function 80: stores the data in the symbol storage area. */
    public void addStoreQRCodeData(String content) {
        byte[] data = content.getBytes(TEXT_CHARSET);
        int length = data.length + 3;
        add(GS, (byte) '(', (byte) 'k', (byte) (length & 0xFF), (byte) ((length >> 8) & 0xFF),
                (byte) 49, (byte) 80, (byte) 48);
        add(data);
    }

    /** GS ( k, QR code function 81: prints the stored symbol. */
    public void addPrintQRCode() {
        add(GS, (byte) '(', (byte) 'k', (byte) 3, (byte) 0, (byte) 49, (byte) 81, (byte) 48);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
