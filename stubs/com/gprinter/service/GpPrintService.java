/*
 * Stand-in for the Gprinter SDK's bound print service com.gprinter.service.GpPrintService (not
 * served). It keeps the connection state of three printer ports. What is sent to a connected port
 * is appended to devices/printer<N>.bin under the external storage directory, which stands for the
 * paper.
 */
package com.gprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.util.Base64;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A client must call openPort for a printer id before sendEscCommand, which otherwise returns the
 * PORT_IS_NOT_OPEN ordinal. All four calls share one lock on the flags array.
 */
public class GpPrintService extends Service {
    private static final int PORT_COUNT = 3;
    private static final int STATE_CONNECTED = 3;
    private static final int STATE_NONE = 0;

    private final boolean[] connected = new boolean[PORT_COUNT];

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int openPort(int printerId, int portType, String deviceName, int portNumber) {
            synchronized (connected) {
                connected[printerId] = true;
            }
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }

        @Override
        public void closePort(int printerId) {
            synchronized (connected) {
                connected[printerId] = false;
            }
        }

        @Override
        public int getPrinterConnectStatus(int printerId) {
            synchronized (connected) {
                return connected[printerId] ? STATE_CONNECTED : STATE_NONE;
            }
        }

        @Override
        public int sendEscCommand(int printerId, String base64) {
            synchronized (connected) {
                if (!connected[printerId]) {
                    return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
                }
                byte[] data = Base64.decode(base64, Base64.DEFAULT);
                File paper = new File(Environment.getExternalStorageDirectory(),
                        "devices/printer" + printerId + ".bin");
                paper.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(paper, true)) {
                    out.write(data);
                } catch (IOException e) {
                    return GpCom.ERROR_CODE.FAILED.ordinal();
                }
                return GpCom.ERROR_CODE.SUCCESS.ordinal();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
