/*
 * Drives a serial receipt printer through one shared instance. init creates a main-thread Handler,
 * starts a dispatch thread and builds a connection whose write thread, once resumed, keeps sending
 * the bytes from a_2.b(). Chunks read from the port pass from the read thread through the
 * dispatcher's queue to the main thread. There, handleReceivedData turns the first byte into a
 * status, shows a toast for codes 1 to 8 and prints the pending ticket on code 10 or 0. init must
 * run first: until then connection is null, so togglePort returns null and setPrintJob only stores
 * the ticket.
 */
package com.printer.serial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.printer.serial.model.PrintTicket;
import com.printer.serial.model.ReceivedData;
import com.garnovex.b.a_2;

import java.io.IOException;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PrintHelper {

    /**
     * Created by init; togglePort opens and closes it, and it persists across toggles.
     */
    private SerialConnection connection;
    DispatchThread dispatcher;
    /**
     * Bound to the main looper, so handleReceivedData and every toast run on the UI thread.
     */
    private Handler handler;
    private Context context;
    private String[] baudRates = new String[] {"9600", "19200", "38400", "57600", "115200"};
    private String statusMessage = "";
    private String pendingMessage = "";
    /**
     * Last decoded status. It is -1 until a reply is decoded, and setPrintJob resets it to -1
     * while the port is open.
     */
    int status = -1;
    private android_serialport_api.a_2 serial;
    /**
     * Ticket waiting to print; null means nothing pending. setPrintJob sets it from the caller's
     * thread, and printReceipt reads and clears it on the main thread.
     */
    private PrintTicket printJob = null;

    public static PrintHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * runs once, so every caller gets the same instance.
     */
    private static class SingletonHolder {
        public static PrintHelper instance = new PrintHelper();
    }

    private class PrinterConnection extends SerialConnection {
        public PrinterConnection() {
        }

        /**
         * Runs on the connection's read thread, so it only queues the data and leaves handling to
         * the dispatcher.
         */
        @Override
        protected void onDataReceived(ReceivedData data) {
            dispatcher.enqueue(data);
        }
    }

    private class DispatchThread extends Thread {
        private Queue<ReceivedData> queue = new ConcurrentLinkedQueue<>();

        /**
         * Called from the serial read thread; the queue itself is safe to poll from run().
         */
        public synchronized void enqueue(ReceivedData data) {
            queue.add(data);
        }

        @Override
        public void run() {
            super.run();
            // With an empty queue the loop polls again at once. The 200 ms pause follows only a
            // posted item, so at most about five items reach the main thread per second.
            while (!isInterrupted()) {
                final ReceivedData data = queue.poll();
                if (data != null) {
                    // Posting moves handling onto the main thread, where status and printJob are
                    // used.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleReceivedData(data);
                        }
                    });
                    try {
                        Thread.sleep(200);//延时200ms
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes three command buffers, with maxHeatTime passed to a_2.c; printReceipt calls it with 4
     * as its last step.
     */
    private void sendPrintParams(int maxHeatTime) throws IOException {
        connection.write(a_2.c(maxHeatTime));
        connection.write(a_2.d(0));
        connection.write(a_2.a());
    }

    private void handleReceivedData(ReceivedData data){
        StringBuilder msgBuilder = new StringBuilder();
        try {
            // Resetting first means that if a_2.a throws, status stays -1 and no receipt is
            // printed for this chunk.
            status = -1;
            // data has at least one byte here, because the read thread only creates ReceivedData
            // for reads of size greater than zero.
            status = a_2.a(data.data[0]);
            // Codes 1 to 8 each select one message; any other code leaves the builder empty, so no
            // toast appears. For example, a byte decoding to 6 shows MSG_PRINTING.
            switch (status) {
                case 1:
                    msgBuilder.append(PrinterMessages.MSG_PACKET_RECEIVED);
                    break;
                case 2:
                    msgBuilder.append(PrinterMessages.MSG_RECEIVE_ERROR);
                    break;
                case 3:
                    msgBuilder.append(PrinterMessages.MSG_CHECKSUM_ERROR);
                    break;
                case 4:
                    msgBuilder.append(PrinterMessages.MSG_COMMAND_COMM_ERROR);
                    break;
                case 5:
                    msgBuilder.append(PrinterMessages.MSG_WAITING_COMMAND);
                    break;
                case 6:
                    msgBuilder.append(PrinterMessages.MSG_PRINTING);
                    break;
                case 7:
                    msgBuilder.append(PrinterMessages.MSG_PRINT_FINISHED);
                    break;
                case 8:
                    msgBuilder.append(PrinterMessages.MSG_RECEIVED_COMMAND_ERROR);
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(msgBuilder)) {
                // Already on the main thread; posting queues the toast to show after the current
                // handling returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, msgBuilder, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // A ready reply prints printJob once; printReceipt clears it, so later ready replies
            // print nothing until the next setPrintJob.
            if (status == 10 || status == 0) {
                printReceipt();
            }
        } catch (Exception e) {
            // Log.d rejects a null message, so the exception's text (never null) is logged.
            Log.d("DispRecData:", e.toString());
        }
    }

    /**
     * Sends title, body, note, time line and footer, then the print parameters. If printNote or
     * sendPrintParams throws IOException, printJob stays set and the next ready reply tries the
     * whole ticket again.
     */
    private void printReceipt() {
        if (printJob != null) {
            try {
                sendInit();
                //标题
                connection.write(a_2.b(1));
                connection.write(a_2.a(1, 1));
                connection.write(a_2.a(printJob.getTitle(), 0));
                //正文
                connection.write(a_2.c(2));
                connection.write(a_2.a(50));
                connection.write(a_2.b(0));
                connection.write(a_2.a(0, 0));
                // The record's toString supplies the multi-line body.
                connection.write(a_2.a(printJob.getRecord().toString(), 0));

                printNote();
                //时间行
                connection.write(a_2.c(1));
                connection.write(a_2.b(1));
                connection.write(a_2.a(0, 0));
                // The time is taken when the ticket prints, not when setPrintJob was called.
                connection.write(a_2.a(getCurrentTime(), 1));

                //结尾
                connection.write(a_2.c(1));
                connection.write(a_2.b(1));
                connection.write(a_2.a(0, 0));
                connection.write(a_2.a(printJob.getFooter(), 0));
                sendPrintParams(4);
                // Cleared only after every write, so a ticket completes at most once.
                printJob = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void sendInit() {
        connection.write(a_2.a());
    }

    private void printNote() throws IOException {
        // Reads printJob's record directly, so a ticket with a null record throws here and the
        // exception is logged by handleReceivedData.
        connection.write(a_2.a(printJob.getRecord().getNote(), 14, 7, 1));
    }

    /**
     * 获取当前时间
     */
    private String getCurrentTime() {
        // "HH" is the 24-hour clock, so 14:05 prints as 14:05, not 02:05.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd  HH:mm");
        return sdf.format(new Date());
    }

    /**
     * 打开或关闭串口，返回操作结果的字符串表示
     */
    public String togglePort(String devPath, String baudRate) {
        // Stays null when init has not run, because the connection does not exist yet.
        String result = null;
        if (connection != null) {
            if (connection.isOpen()) {
                //已打开，关闭操作
                connection.pauseWriting();
                connection.close();
                result = "关闭成功";
            } else {
                //已关闭，打开操作
                result = "打开串口失败:没有串口读/写权限!";
                try {
                    connection.setDevicePath(devPath);
                    // baudRate is parsed with Integer.parseInt. A non-numeric value throws
                    // NumberFormatException, which none of the catches below handles, so it
                    // reaches the caller.
                    connection.setBaudRate(baudRate);
                    connection.open();
                    // open leaves the write thread paused; resuming starts the periodic payload
                    // writes.
                    connection.resumeWriting();
                    result = "打开成功";
                } catch (SecurityException e) {
                    result = "打开串口失败:没有串口读/写权限!";
                } catch (IOException e) {
                    result = "打开串口失败:未知错误!";
                } catch (InvalidParameterException e) {
                    result = "打开串口失败:参数错误!";
                }
            }
        }
        return result;
    }

    public void init(Context context) {
        // The constructor takes no port; togglePort opens the connection later.
        serial = new android_serialport_api.a_2();
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        dispatcher = new DispatchThread();
        dispatcher.start();
        connection = new PrinterConnection();
        // Replaces the connection's default payload before any open, so the write thread sends
        // these bytes.
        connection.setPayload(a_2.b());
    }

    /**
     * Stores the ticket, and while the port is open also writes a_2.b() once and resets status.
     * Printing happens later, when a reply decodes to 10 or 0. If the port is closed, the ticket
     * waits for a reply after opening.
     */
    public void setPrintJob(PrintTicket printJob) {
        this.printJob = printJob;
        if (connection != null) {
            if (connection.isOpen()) {
                connection.write(a_2.b());
                status = -1;
            }
        }
    }
}
