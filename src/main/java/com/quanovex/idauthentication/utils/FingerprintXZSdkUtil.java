/*
 * Drives a USB fingerprint reader through LAPI and keeps the open device handle in m_hDevice,
 * where 0 means no device is open. fingerprintPowerOn looks up the reader by vendor and product id
 * and opens it. The reader thread then polls for a pressed finger of quality above 50 and posts a
 * copy of each new template. Comparisons score a probe template against each user template, and a
 * score above 50 counts as a match. Outcomes reach successCallBackAPI as codes through handler:
 * 107 and -107 for power on, 108 and -108 for power off, 105 and -105 for comparison.
 */
package com.quanovex.idauthentication.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.IDWORLD.LAPI;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.callback.fingerprint.ContrastFingerprintListener;
import com.quanovex.idauthentication.api.biometric.FingerprintCallback;
import com.quanovex.idauthentication.callback.fingerprint.FingerprintInfoCallBack;
import com.quanovex.idauthentication.callback.fingerprint.InputFingerprintListener;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class FingerprintXZSdkUtil {
    private ResultCallback successCallBackAPI;
    private Activity activity;
    private LAPI m_cLAPI;
    /**
     * Set by fingerprintPowerOn and reset to 0 by fingerprintPowerOff. The reader thread and every
     * comparison pass it to LAPI.
     */
    private int m_hDevice = 0;
    private byte[] m_image = new byte[92160];
    /**
     * User templates set through setTemplates and walked by contrastFingerprint.
     */
    private List<byte[]> templateA;
    /**
     * Probe template set through setTemplate and cleared by the comparison thread after each pass.
     */
    private byte[] templateB;
    private int position;
    private final int OUTPUT_FINGERPRINT_INFO = 0X01;
    private int sleepTime;
    private int frequency;
    private Boolean flag;
    private BaseThreadUtil inputFingerprintThread;
    private BaseThreadUtil contrastFingerprintThread;
    private FingerprintInfoCallBack fingerprintInfoCallBackAPI;
    private ContrastFingerprintListener mContrastFingerPrintListener;
    private InputFingerprintListener mInputFingerprintListener;
    /**
     * Holds the template most recently created by the reader thread; the OUTPUT_FINGERPRINT_INFO
     * message delivers a copy of this buffer to the callback.
     */
    private byte[] m_itemplate_1 = new byte[1024];
    public void contrastFingerPrint(List<byte[]> userTemplateList, byte[] fpTemplate, ContrastFingerprintListener callBackAPI) {

    }
    public void contrastFingerPrint(List<byte[]> userTemplateList, ContrastFingerprintListener callBackAPI) {

    }
    public void openFingerPrint() {

    }
    public void closeFingerPrint() {

    }
    /**
     * Set by startFingerprintReaderThread and called by handler for each OUTPUT_FINGERPRINT_INFO
     * message.
     */
    private FingerprintCallback imageBytesCallBackAPI;

    public FingerprintXZSdkUtil(Activity activity, ResultCallback successCallBackAPI) {
        this.activity = activity;
        // The activity also supplies the USB service and the PendingIntent used in
        // getrwusbdevices.
        m_cLAPI = new LAPI(activity);
        this.successCallBackAPI = successCallBackAPI;
    }
    /**
     * The task keeps the list and probe given here rather than the fields, so it leaves templateB
     * and the comparison thread untouched.
     */
    public void contrastFingerPrint(List<byte[]> userTemplateList, byte[] fpTemplate) {
        ContrastFingerprintTask task = new ContrastFingerprintTask(userTemplateList, fpTemplate);
        task.execute();
    }
    public synchronized void setTemplate(byte[] fingerprintFeat) {
        this.templateB = fingerprintFeat;
    }
    /**
     * Must be set before the comparison thread sees a probe, because contrastFingerprint iterates
     * this list and a null list throws NullPointerException.
     */
    public void setTemplates(List<byte[]> userFeatureList) {
        this.templateA = userFeatureList;
    }

    /**
     * 开启指纹仪电源
     */
    public void fingerprintPowerOn() {
        // Reports -107 if the matching USB device is missing or OpenDeviceEx returns a zero handle,
        // and 107 once it returns a non-zero handle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The device lookup and OpenDeviceEx run on a new thread, so the outcome reaches
                // the caller only as a handler message.
                int findServiceFlag = getrwusbdevices();
                if (findServiceFlag != 1)
                {
                    handler.sendEmptyMessage(-107);
                    return;
                }
                m_hDevice = m_cLAPI.OpenDeviceEx();
                if (m_hDevice != 0)
                {
                    handler.sendEmptyMessage(107);
                } else {
                    handler.sendEmptyMessage(-107);
                }
            }
        }).start();

    }

    /**
     * 关闭指纹仪电源
     */
    public void fingerprintPowerOff() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // With no open handle it reports -108 without calling CloseDeviceEx. After a close
                // the handle is reset, so a second power off also reports -108.
                if (m_hDevice == 0) {
                    handler.sendEmptyMessage(-108);
                }else
                {
                    m_cLAPI.CloseDeviceEx(m_hDevice);
                    m_hDevice = 0;
                    handler.sendEmptyMessage(108);
                }
            }
        }).start();
    }

    /**
     * 创建在线指纹比对线程
     */
    public BaseThreadUtil contrastFingerprintThread() {
        // Each pass compares only when templateB is set and clears it afterwards, so one
        // setTemplate call yields a single 105 or -105.
        return new BaseThreadUtil("", 1, true) {
            @Override
            public void process() {
                // Locks the util, as setTemplate does, so a template set during a pass is not
                // cleared with it.
                synchronized(FingerprintXZSdkUtil.this) {
                    if(templateB != null) {
                        if(contrastFingerprint()) {
                            handler.sendEmptyMessage(105);
                        } else {
                            handler.sendEmptyMessage(-105);
                        }
                        templateB = null;
                    }
                }
            }
        };
    }

    /**
     * 启动指纹仪读取线程
     */
    public BaseThreadUtil startFingerprintReaderThread (String name, boolean running, FingerprintCallback imageBytesCallBackAPI) {
        this.imageBytesCallBackAPI = imageBytesCallBackAPI;
        BaseThreadUtil baseThreadUtil = new BaseThreadUtil(name, 2 * 1000, running) {
            @Override
            public void process() {
                try {
                    // GetImage fills the shared m_image buffer, and only a return value of 1 moves
                    // on to the finger and quality checks.
                    int get_image = m_cLAPI.GetImage(m_hDevice, m_image);
                    if (get_image == 1)
                    {
                        int isPressFinger = m_cLAPI.IsPressFinger(m_hDevice, m_image);
                        if (isPressFinger > 0)
                        {
                            int imageQuality = m_cLAPI.GetImageQuality(m_hDevice, m_image);
                            // Quality must exceed 50; an image scoring, say, 40 is dropped and the
                            // next poll tries again.
                            if (imageQuality > 50)
                            {
                                int iGen = m_cLAPI.CreateTemplate(m_hDevice, m_image,
                                        m_itemplate_1);
                                // A nonzero iGen means CreateTemplate wrote a template into
                                // m_itemplate_1.
                                if (iGen != 0)
                                {
                                    // A copy is posted, so a later poll that overwrites
                                    // m_itemplate_1 leaves the delivered template intact.
                                    handler.obtainMessage(OUTPUT_FINGERPRINT_INFO, m_itemplate_1.clone()).sendToTarget();
                                }
                            }
                        }
                    }
                } catch (Exception exception) {
                    // The exception is printed and swallowed, so process() returns normally after
                    // a failed LAPI call.
                    exception.printStackTrace();
                }
            }
        };
        return baseThreadUtil;
    }
    /**
     * Returns 1 for the first attached device with vendor id 1155 and product id 22288, and -1
     * otherwise, including when no USB devices are attached.
     */
    public int getrwusbdevices() {
        UsbManager usbManager = (UsbManager) this.activity.getSystemService(Context.USB_SERVICE);
        Collection<UsbDevice> deviceList = usbManager.getDeviceList().values();
        Iterator<UsbDevice> deviceIterator = deviceList.iterator();
        PendingIntent permissionIntent = PendingIntent.getBroadcast(activity, 0, new Intent(
                "com.android.example.USB_PERMISSION"), 0);
        IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
        activity.registerReceiver(null, filter);
        while (deviceIterator.hasNext())
        {
            UsbDevice device = deviceIterator.next();
            String str = device.getDeviceName() + " " + Integer.toHexString(device.getVendorId())
                    + " " + Integer.toHexString(device.getProductId());
            // Every device checked is logged with its name and hex vendor and product ids.
            Log.e("1111111", str);
            if(1155 == device.getVendorId() && 22288 == device.getProductId() )
            {
                return 1;
            }
        }
        return -1;
    }

    public void inputFingerPrint(int sleepTime, int frequency, InputFingerprintListener inputFingerprintListener) {
    }
    /**
     * 比对在线指纹
     * @return 对比成功 true
     */
    private boolean contrastFingerprint() {
        // Stops at the first user template scoring above 50. With scores 30 then 72 it returns
        // true on the second, and an empty list returns false.
        for (byte[] feat : templateA) {
            int recogBI = m_cLAPI.CompareTemplates(m_hDevice, feat,
                    templateB);
            if (recogBI > 50)
            {
                return true;
            }
        }
        return false;
    }


    /**
     * Bound to the looper of the thread that constructs this util, so every callback below runs
     * there rather than on the worker threads.
     */
    Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage (android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OUTPUT_FINGERPRINT_INFO:
                    // The byte array is the copy posted by the reader thread.
                    imageBytesCallBackAPI.resultFingerprintImageBytes((byte[]) msg.obj);
                    break;
                case 105:
                    successCallBackAPI.requestSuccess(105, null);
                    break;
                case -105:
                    successCallBackAPI.errorIndex(-105);
                    break;
                case -108:
                    successCallBackAPI.errorIndex(-108);
                    break;
                case 108:
                    successCallBackAPI.requestSuccess(108, 0);
                    break;
                case 107:
                    successCallBackAPI.requestSuccess(107, 0);
                    break;
                case -107:
                    successCallBackAPI.errorIndex(-107);
                    break;
            }
        }
    };

    /**
     * doInBackground mirrors contrastFingerprint but uses the list and probe captured at
     * construction. onPostExecute reports 105 or -105 on the main thread.
     */
    class ContrastFingerprintTask extends AsyncTask<Void, Void, Boolean> {
        private List<byte[]> templateA;
        private byte[] templateB;
        private ContrastFingerprintTask (List<byte[]> templateA, byte[] templateB) {
            this.templateA = templateA;
            this.templateB = templateB;
        }
        @Override
        protected Boolean doInBackground(Void... voids) {
            for (byte[] feat : templateA) {
                int recogBI = m_cLAPI.CompareTemplates(m_hDevice, feat,
                        templateB);
                if (recogBI > 50)
                {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPreExecute () {
            super.onPreExecute();
        }
        @Override
        protected void onPostExecute (Boolean success) {
            super.onPostExecute(success);
            if (success) {
                successCallBackAPI.requestSuccess(105, null);
            } else {
                successCallBackAPI.errorIndex(-105);
            }
        }
    }

}
