/*
 * Stand-in for android-serialport-api's SerialPort (not served). The real class opens a tty through
 * JNI and sets its baud rate; this one opens the given device file for reading and writing, so a
 * pty pair (for example from socat) can stand for the cable. The baud rate is kept, not applied.
 */
package android_serialport_api;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SerialPort {
    private final RandomAccessFile file;
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;
    private final int baudRate;

    public SerialPort(File device, int baudRate, int flags) throws SecurityException, IOException {
        if (!device.exists()) {
            throw new IOException("no such device: " + device);
        }
        // The library first tries chmod 666 through su; this stub throws SecurityException at
        // once.
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("no read/write permission: " + device);
        }
        this.baudRate = baudRate;
        file = new RandomAccessFile(device, "rw");
        FileDescriptor fd = file.getFD();
        inputStream = new FileInputStream(fd);
        outputStream = new FileOutputStream(fd);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void close() {
        try {
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
