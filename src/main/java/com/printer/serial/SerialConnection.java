/*
 * Wraps one serial device. open creates the port from devicePath and baudRate and starts a read
 * thread and a write thread; close interrupts both and releases the port. The read thread hands
 * each chunk it reads to the subclass's onDataReceived on that same thread. Once resumed, the
 * write thread sends getPayload() every sendInterval milliseconds until paused or interrupted.
 * write can also be called directly and sends nothing while closed; device path and baud rate
 * change only while closed.
 */
package com.printer.serial;

import android_serialport_api.SerialPort;

import com.printer.serial.model.ReceivedData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public abstract class SerialConnection {
    private SerialPort port;
    private ReadThread readThread;
    private WriteThread writeThread;
    private InputStream inputStream;
    private OutputStream outputStream;
    private String devicePath = "/dev/";
    private int baudRate = 9600;
    /**
     * Gates write() and both setters; it becomes true only after both threads have started.
     */
    private boolean opened = false;
    private byte[] payload = { 0x30 };
    /**
     * Milliseconds between payload writes.
     */
    private int sendInterval = 500;

    public SerialConnection() {
        // Defaults are "/dev/" and 9600 until setDevicePath and setBaudRate change them.
        this("/dev/", 9600);
    }

    public SerialConnection(String devicePath, int baudRate) {
        this.devicePath = devicePath;
        this.baudRate = baudRate;
    }

    /**
     * Returns data.length on success, and 0 when closed or when the stream throws IOException. A
     * null array throws NullPointerException from the stream, and that is not caught here.
     */
    public int write(byte[] data) {
        int lengthWrite = 0;
        try {
            if (outputStream != null && opened) {
                outputStream.write(data);
                lengthWrite = data.length;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return lengthWrite;
    }

    /**
     * The write thread starts paused, so the payload is not sent until resumeWriting(). opened is
     * set last, so a failed open leaves the connection closed.
     */
    public void open() throws SecurityException, IOException, InvalidParameterException {
        port = new SerialPort(new File(devicePath), baudRate, 0);
        outputStream = port.getOutputStream();
        inputStream = port.getInputStream();
        readThread = new ReadThread();
        readThread.start();
        writeThread = new WriteThread();
        writeThread.pause();
        writeThread.start();
        opened = true;
    }

    /**
     * 接收到数据
     *
     * @param data 数据
     */
    protected abstract void onDataReceived(ReceivedData data);

    /**
     * 设置波特率，串口已打开时返回 false
     */
    public boolean setBaudRate(int baudRate) {
        // While open, the call returns false and keeps the old rate, so the rate changes only
        // between close and open.
        boolean setSuccessfully = true;
        if (opened) {
            setSuccessfully = false;
        }
        else {
            this.baudRate = baudRate;
        }
        return setSuccessfully;
    }

    public boolean setBaudRate(String baudRate) {
        // "115200" becomes 115200; a non-numeric string throws NumberFormatException.
        return setBaudRate(Integer.parseInt(baudRate));
    }

    public void close() {
        // The streams keep their references, but opened becomes false, so write() sends nothing
        // until the next open replaces them.
        if (readThread != null) readThread.interrupt();
        if (writeThread != null) writeThread.interrupt();
        if (port != null) {
            port.close();
            // Nulling the port lets a second close skip the port close.
            port = null;
        }
        opened = false;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public boolean setDevicePath(String devicePath) {
        boolean setSuccessfully = true;
        if (opened) {
            setSuccessfully = false;
        }
        else {
            this.devicePath = devicePath;
        }
        return setSuccessfully;
    }

    public boolean isOpen() {
        return opened;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void pauseWriting() {
        if (writeThread != null) {
            writeThread.pause();
        }
    }

    public void resumeWriting() {
        if (writeThread != null) {
            writeThread.resumeWriting();
        }
    }

    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                try {
                    if (inputStream == null) return;
                    // Each chunk is read into a fresh 512-byte buffer, and ReceivedData copies
                    // only the size bytes that were read.
                    byte[] buffer = new byte[512];
                    int size = inputStream.read(buffer);
                    if (size > 0) {
                        ReceivedData receivedData = new ReceivedData(devicePath, buffer,
                                size);
                        onDataReceived(receivedData);
                    }
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // A sleep that throws clears the interrupt flag, so the thread
                        // re-interrupts itself and the while check ends the loop.
                        interrupt();
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    private class WriteThread extends Thread {
        public boolean paused = true;

        public void pause() {
            paused = true;
        }

        /**
         * synchronized is required to call notify on this monitor; it wakes the wait() in run.
         */
        public synchronized void resumeWriting() {
            paused = false;
            notify();
        }

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                synchronized (this) {
                    // The loop rechecks paused after each wake, so a wake without resumeWriting
                    // waits again.
                    while (paused) {
                        try {
                            wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
                // A pause() made during the sleep takes effect on the next pass, before the next
                // write.
                write(getPayload());
                try {
                    Thread.sleep(sendInterval);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    interrupt();
                }
            }
        }
    }
}
