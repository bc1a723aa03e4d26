/*
 * Stand-in for the Gprinter SDK's AIDL interface com.gprinter.aidl.GpService (not served). It is
 * written by hand in the shape an AIDL compiler gives: the interface, and a Stub that a service
 * returns from onBind. Only the in-process case is covered: asInterface hands back the Stub itself.
 */
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface GpService extends IInterface {

    /** Opens (connects) the port of printer printerId; the result is a GpCom.ERROR_CODE ordinal. */
    int openPort(int printerId, int portType, String deviceName, int portNumber) throws RemoteException;

    /** Closes (disconnects) the port of printer printerId. */
    void closePort(int printerId) throws RemoteException;

    /** 3 when the printer's port is connected, 0 when it is not. */
    int getPrinterConnectStatus(int printerId) throws RemoteException;

    /** Sends Base64-encoded ESC/POS bytes to the printer; the result is a GpCom.ERROR_CODE ordinal. */
    int sendEscCommand(int printerId, String base64) throws RemoteException;

    abstract class Stub extends Binder implements GpService {
        private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GpService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GpService) {
                return (GpService) local;
            }
            // A remote binder fails this cast with ClassCastException, whereas AIDL-generated code
            // wraps it in a Proxy.
            return (GpService) obj;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
