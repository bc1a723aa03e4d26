/*
 * Wraps a fingerprint scanner singleton and the Bione matching library. A scan is captured as a
 * Result and its image is turned into a feature template. Templates are compared either pairwise
 * or against a two-entry ID card feature map. Results from polling threads reach callers through
 * mHandler, and AsyncTask results through onPostExecute, so callbacks never run on the capturing
 * thread. Each failed scanner or Bione Result handled by resultOK has its error code posted to
 * successCallBackAPI.errorIndex. fingerprintOpen opens the scanner and initializes Bione together.
 */
package com.quanovex.idauthentication.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.aratek.fp.Bione;
import cn.com.aratek.fp.FingerprintImage;
import cn.com.aratek.fp.FingerprintScanner;
import cn.com.aratek.util.Result;

import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.biometric.FaceComparisonListener;
import com.quanovex.idauthentication.api.biometric.FingerprintCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FingerprintSdkUtil {
    /**
     * Database path handed to Bione.initialize in fingerprintOpen.
     */
    private static final String FP_DB_PATH = "/sdcard/fingerprint.db";
    private static final String FEA1_KEY = "fea1";
    private static final String FEA2_KEY = "fea2";
    /**
     * Message codes for mHandler; 105 and -105 are also posted as literal codes by
     * contrastFingerprintThread.
     */
    private static final int FINGERPRINT_BYTES = 0X01;
    private static final int FINGERPRINT_ERROR = 0X02;
    private static final int FINGERPRINT_SUCCESS = 0X03;
    private Context mContext;
    private FingerprintScanner mScanner;
    private FaceComparisonListener imageCallBackAPI;
    private FingerprintCallback imageBytesCallBackAPI;
    /**
     * idcardFeatureMap and fpFeat are shared by idcardIdentify, setMapTemplate, setTemplate, the
     * comparison thread and FingerprintTask.
     */
    private Map<String, byte[]> idcardFeatureMap;
    private ResultCallback successCallBackAPI;
    private byte[] fpFeat;

    public FingerprintSdkUtil(Context mContext, ResultCallback successCallBackAPI) {
        this.mContext = mContext;
        this.mScanner = FingerprintScanner.getInstance();
        this.successCallBackAPI = successCallBackAPI;
    }
    public void fingerprintPerpare () {
        mScanner.prepare();
    }
    public void fingerprintFinish () {
        mScanner.finish();
    }
    public int fingerprintOpen () {
        int errorIndex = mScanner.open();
        // Bione is initialized whatever open returns, and the scanner's own code is passed back
        // unchanged.
        Bione.initialize(mContext, FP_DB_PATH);
        return errorIndex;
    }

    public int fingerprintPowerOn() {
        return mScanner.powerOn();
    }

    public void fingerprintPowerOff() {
        mScanner.powerOff();
    }

    public void fingerprintClose() {
        mScanner.close();
    }
    public void bioneExit() {
        Bione.exit();
    }
    public void buildImageCallBackAPI (FaceComparisonListener imageCallBackAPI) {
        this.imageCallBackAPI = imageCallBackAPI;
    }
    /**
     * Returns true only for error 0. Any other code is posted as FINGERPRINT_ERROR, so a caller
     * that gets false has already reported the failure and only returns null or false.
     */
    private boolean resultOK(Result result) {
        if (result.error != 0) {
            sendErrorMessage(result.error);
            return false;
        }
        return true;
    }
    private void sendErrorMessage (int error) {
        Message msg = Message.obtain();
        msg.what = FINGERPRINT_ERROR;
        msg.obj = error;
        mHandler.sendMessage(msg);
    }
    /**
     * A failed verify also yields false and posts its error, so false alone does not separate a
     * mismatch from a library failure.
     */
    public boolean isVerify(byte[] fp1, byte[] fp2) {
        Result result = Bione.verify(fp1, fp2);
        return resultOK(result) ? (boolean)result.data : false;
    }
    /**
     * The polling thread only captures and posts the Result, so feature extraction in
     * getImageBytes and the listener call both run on mHandler's thread. The listener is kept in a
     * field, so a later call replaces it.
     */
    public BaseThreadUtil startFingerprintReaderThread (String name, boolean running, FingerprintCallback imageBytesCallBackAPI) {
        this.imageBytesCallBackAPI = imageBytesCallBackAPI;
        BaseThreadUtil baseThreadUtil = new BaseThreadUtil(name, 2 * 1000, running) {
            @Override
            public void process() {
                Log.i("TAG", "process: ");
                Result result = getFingerprint();
                if (result != null) {
                    Message msg = Message.obtain();
                    msg.obj = result;
                    msg.what = FINGERPRINT_BYTES;
                    mHandler.sendMessage(msg);
                }
            }
        };
        return baseThreadUtil;
    }
    /**
     * Synchronous path that extracts the feature on the caller's thread. It returns null when
     * capture or extraction fails, and those errors are posted through resultOK.
     */
    public byte[] capture() {
        Result result = getFingerprint();
        return result == null ? null : getImageBytes(result);
    }
    public Result getFingerprint () {
        // The scanner is prepared again before every capture.
        fingerprintPerpare();
        Result result = mScanner.capture();
        return resultOK(result) ? result : null;
    }
    public byte[] getImageBytes (Result result) {
        FingerprintImage image = (FingerprintImage) result.data;
        // A preview bitmap is pushed only once a listener has been registered through
        // buildImageCallBackAPI. Extraction runs either way.
        if (imageCallBackAPI != null) {
            updateFingerprintImage(image);
        }
        // result is reused for the extraction outcome, whose data on success is the feature
        // template bytes.
        result = Bione.extractFeature(image);
        return resultOK(result) ? (byte[]) result.data : null;
    }
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this util, and
     * every listener call below runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Result result;
            byte[] bytes;
            switch (msg.what) {
                case FINGERPRINT_BYTES:
                    result = (Result) msg.obj;
                    // bytes is null when extraction failed, and that failure was already posted as
                    // FINGERPRINT_ERROR, so the listener is not called.
                    bytes = getImageBytes(result);
                    if (bytes != null) {
                        imageBytesCallBackAPI.resultFingerprintImageBytes(bytes);
                    }
                    break;
                case FINGERPRINT_ERROR:
                    successCallBackAPI.errorIndex((int) msg.obj);
                    break;
                case FINGERPRINT_SUCCESS:
                    successCallBackAPI.requestSuccess(60, null);
                case 105:
                    successCallBackAPI.requestSuccess(105, null);
                    break;
                case -105:
                    successCallBackAPI.errorIndex(-105);
                    break;
            }
        }
    };
    /**
     * Each step, image to BMP bytes to Bitmap, is quietly skipped on null, so a bad image only
     * means no preview.
     */
    private void updateFingerprintImage(FingerprintImage fingerprintImage) {
        if (fingerprintImage != null) {
            byte[] imageBytes = fingerprintImage.convert2Bmp();
            if (imageBytes != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                if (bitmap != null) {
                    imageCallBackAPI.updateFingerprintImage(bitmap);
                }
            }
        }
    }
    /**
     * Splits one ID card feature blob through APPCommonUtil into a list and keeps its first two
     * entries under fea1 and fea2, the strings the comparisons below accept as a match. A list
     * shorter than two makes get throw IndexOutOfBoundsException.
     */
    public Map<String, byte[]> setIdcardFeatureMap (byte[] feature) {
        Map<String, byte[]> featureMap = new HashMap<>();
        List<byte[]> fingerFeatureList = APPCommonUtil.getInstance().getFingerByteList(feature);
        featureMap.put(FEA1_KEY, fingerFeatureList.get(0));
        featureMap.put(FEA2_KEY, fingerFeatureList.get(1));
        return featureMap;
    }
    /**
     * 比对指纹
     * @param idcardFeatureMap 身份证指纹特征
     * @param fingerprintFeat 在线指纹特征
     */
    public void idcardIdentify (Map<String, byte[]> idcardFeatureMap, byte[] fingerprintFeat) {
        // FingerprintTask reads these fields when it runs, not at this call, so a setTemplate or
        // setMapTemplate in between changes what it compares.
        this.idcardFeatureMap = idcardFeatureMap;
        this.fpFeat = fingerprintFeat;
        FingerprintTask task = new FingerprintTask();
        task.execute();
    }
    public void setMapTemplate (Map<String, byte[]> idcardFeatureMap) {
        this.idcardFeatureMap = idcardFeatureMap;
    }
    /**
     * 设置在线指纹特征模板
     */
    public synchronized void setTemplate(byte[] fingerprintFeat) {
        this.fpFeat = fingerprintFeat;
    }
    /**
     * 创建比对指纹线程
     */
    public BaseThreadUtil contrastFingerprintThread() {
        // Each pass compares only when fpFeat is set and clears it on every outcome, so one
        // setTemplate call yields exactly one 105 or -105 message. idcardFeatureMap must already
        // hold the map from setMapTemplate or idcardIdentify.
        return new BaseThreadUtil("", 1, true) {
            @Override
            public void process() {
                // Locks the util, as setTemplate does, so a template set during a pass is not
                // cleared with it.
                synchronized(FingerprintSdkUtil.this) {
                    if(fpFeat != null) {
                        Result result = Bione.idcardIdentify(idcardFeatureMap, fpFeat);
                        if (result.error != 0) {  //算法调用失败
                            mHandler.sendEmptyMessage(-105);
                            fpFeat = null;
                        } else {
                            String resultStr = (String)result.data;
                            // A match is a result string equal to either key; any other string,
                            // including null, counts as failure.
                            if (FEA1_KEY.equals(resultStr) || FEA2_KEY.equals(resultStr)) {  //验证成功
                                mHandler.sendEmptyMessage(105);
                            } else {  //验证失败
                                mHandler.sendEmptyMessage(-105);
                            }
                            fpFeat = null;
                        }
                    }
                }
            }
        };
    }
    /**
     * Runs the same comparison once. onPostExecute runs on the main thread and reports 105 on a
     * match, or -105 for both a mismatch and an algorithm error.
     */
    class FingerprintTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            Result result = Bione.idcardIdentify(idcardFeatureMap, fpFeat);
            if (result.error != 0) {  //算法调用失败
                return false;
            } else {
                String resultStr = (String)result.data;
                if (FEA1_KEY.equals(resultStr) || FEA2_KEY.equals(resultStr)) {  //验证成功
                    return true;
                } else {  //验证失败
                    return false;
                }
            }
        }

        @Override
        protected void onPostExecute (Boolean success) {
            if (success) {
                successCallBackAPI.requestSuccess(105, null);
            } else {
                successCallBackAPI.errorIndex(-105);
            }
            super.onPostExecute(success);
        }
    }
}
