/*
 * Runs PrintHelper against a real serial device made from two linked ptys, with the test playing
 * the printer on the far end. A reader thread gathers every byte the library writes into a shared
 * buffer, and the test answers with single status bytes. One test runs the whole cycle: a failed
 * open, then a good one, then repeated status queries. It then checks that a ticket waits for a
 * ready byte, prints once with its parts in order, and that status 7 gives a finished toast.
 * Toggling the same port again closes it.
 */
package com.printer.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.printer.serial.model.PrintTicket;
import com.printer.serial.model.VisitorPrintInfo;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The printer library over a pty pair made by socat: one end is the printer's port, the other the printer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrintHelperTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The socat child process that holds the pty pair open; it is destroyed after the test so the
     * links go away.
     */
    private Process socat;
    /**
     * Filled by the reader thread and read by the test thread, so every access synchronizes on
     * this object.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /**
     * The default zone as it was before the test, kept because the test replaces it to fix the
     * hour.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        if (socat != null) socat.destroy();
        TimeZone.setDefault(zone);
    }

    /**
     * Decodes all bytes as GBK, so the Chinese assertions match only if the library sends that
     * encoding. The status query bytes are ASCII and decode unchanged.
     */
    private String receivedText() {
        synchronized (received) {
            return new String(received.toByteArray(), Charset.forName("GBK"));
        }
    }

    /**
     * Polls up to 100 times at 50 ms, about 5 s. Each pass idles the main looper so work the
     * library posts there can run. The final assert puts everything received into the failure
     * message.
     */
    private void waitFor(String text) throws Exception {
        for (int i = 0; i < 100 && !receivedText().contains(text); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("printer got: " + receivedText(), receivedText().contains(text));
    }

    @Test
    public void printsTicketWhenPrinterReportsReady() throws Exception {
        File port = new File(tmp.getRoot(), "ttyPort");
        File printer = new File(tmp.getRoot(), "ttyPrinter");
        // Two raw ptys with echo off, linked as symlinks in the temp folder. Bytes written to one
        // link come out of the other.
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + port, "pty,raw,echo=0,link=" + printer).start();
        // socat creates the links asynchronously; waits up to about 5 s for both to appear.
        for (int i = 0; i < 100 && !(port.exists() && printer.exists()); i++) Thread.sleep(50);
        // One read-write descriptor serves as both the printer's input and its output.
        RandomAccessFile end = new RandomAccessFile(printer, "rw");
        final FileInputStream in = new FileInputStream(end.getFD());
        FileOutputStream out = new FileOutputStream(end.getFD());
        // Copies everything the library sends until read returns 0 or less or throws, which
        // happens once the printer end is closed.
        Thread reader = new Thread(() -> {
            byte[] buf = new byte[512];
            try {
                for (int n; (n = in.read(buf)) > 0; ) {
                    synchronized (received) { received.write(buf, 0, n); }
                }
            } catch (Exception ignored) {
            }
        });
        // Daemon, so a reader still blocked in read cannot keep the JVM alive after the test.
        reader.setDaemon(true);
        reader.start();

        PrintHelper helper = PrintHelper.getInstance();
        helper.init(RuntimeEnvironment.getApplication());
        // togglePort opens a port that is closed and closes one that is open. A path that does not
        // exist gives a message starting with the open-failed text.
        assertTrue(helper.togglePort(new File(tmp.getRoot(), "none").getPath(), "9600").startsWith("打开串口失败"));
        assertEquals("打开成功", helper.togglePort(port.getPath(), "9600"));
        // ISO-8859-1 maps each byte to exactly one char, so this string matches the raw three-byte
        // query. Waiting for two copies shows the query is repeated.
        String query = new String(new byte[] {0x10, 0x04, 0x01}, "ISO-8859-1");
        waitFor(query + query);   // the open port asks the printer's status again and again

        VisitorPrintInfo info = new VisitorPrintInfo();
        info.setName("张三");
        info.setIdNumber("110101199001011234");
        info.setNote("请妥善保管");
        helper.setPrintJob(new PrintTicket("访客单", info, "谢谢光临"));
        waitFor(new String(new byte[] {0x10, 0x04, 0x01}, "ISO-8859-1"));
        // No ready byte has been written yet, so the ticket's title must not have reached the
        // printer.
        assertTrue(!receivedText().contains("访客单"));

        // a clock where it is now 15:xx: the receipt's time line is on the 24-hour clock
        TimeZone.setDefault(new SimpleTimeZone((int) (15 - System.currentTimeMillis() / 3600000 % 24) * 3600000, "pm"));
        out.write(0);   // status 0: ready
        // The footer is the ticket's last text, so once it arrives the whole ticket has been sent.
        waitFor("谢谢光临");
        String text = receivedText();
        // "HH:" gives the 24-hour hour. With the clock set to 15:xx, this expects "15:" where a
        // 12-hour clock would show "03:".
        assertTrue(text, text.contains(new SimpleDateFormat("yyyy-MM-dd  HH:").format(new Date())));
        assertTrue(text.indexOf("访客单") < text.indexOf("张三"));
        // The 18-character number keeps its first three and last two characters; the 13 in between
        // become stars.
        assertTrue(text.contains("110*************34"));
        assertTrue(text.indexOf("请妥善保管") < text.indexOf("谢谢光临"));

        out.write(0);   // another ready reply does not print the ticket again
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first and last positions of the title match only if the title was printed exactly
        // once.
        assertEquals(text.indexOf("访客单"), receivedText().lastIndexOf("访客单"));
        out.write(7);   // status 7: finished
        // Polls up to about 5 s, idling the main looper, until Robolectric's latest toast shows
        // the finished message.
        for (int i = 0; i < 100 && !PrinterMessages.MSG_PRINT_FINISHED.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(PrinterMessages.MSG_PRINT_FINISHED, ShadowToast.getTextOfLatestToast());
        // A second toggle on the same path closes the port.
        assertEquals("关闭成功", helper.togglePort(port.getPath(), "9600"));
        // Closing the printer end ends the reader thread's read loop.
        end.close();
    }
}
