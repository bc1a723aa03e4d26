package com.printer.serial.model;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Captures one serial read: the first len bytes of the source buffer, the device path, and the
 * local time formatted as HH:mm:ss.
 */
public class ReceivedData {
    public String time = "";
    public String port = "";
    public byte[] data = null;

    public ReceivedData(String port, byte[] data, int len) {
        this.port = port;
        // len must not exceed data.length, or the copy throws ArrayIndexOutOfBoundsException; a
        // len of 0 gives an empty array.
        this.data = new byte[len];
        for (int i = 0; i < len; ++i) {
            this.data[i] = data[i];
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                "HH:mm:ss");
        this.time = sdf.format(new Date());
    }
}
