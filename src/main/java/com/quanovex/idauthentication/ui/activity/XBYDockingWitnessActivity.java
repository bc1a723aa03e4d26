/*
 * Runs an identity check at a gate: an ID card read triggers a camera face capture and a
 * face-to-card-photo comparison, then, if the card and settings allow, a fingerprint check, and on
 * success opens two access-control channels and records the result. Each hardware step runs on its
 * own BaseThreadUtil thread, and the callbacks below pass control along by suspending one thread
 * and resuming the next. The card reader calls resultIDCardInformation, the face thread calls
 * faceComparisonSuccess or errorIndex, and the fingerprint threads end in
 * resultFingerprintImageBytes, requestSuccess(105) or errorIndex(-105). State shared across these
 * callbacks is cardInfo, faceData, the fingerprint flag and isZAZLIBFingerprint, which picks which
 * of the two fingerprint SDKs receives template calls.
 */
package com.quanovex.idauthentication.ui.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cloudwalk.libproject.util.ImgUtil;
import cn.com.aratek.idcard.IDCard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.api.callback.Callback;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.error.ErrorCallback;
import com.quanovex.idauthentication.api.biometric.FaceComparisonListener;
import com.quanovex.idauthentication.api.biometric.FingerprintCallback;
import com.quanovex.idauthentication.api.card.CardReadCallback;
import com.quanovex.idauthentication.api.card.ConfigBuilder;
import com.quanovex.idauthentication.api.card.IdCardCallback;
import com.quanovex.idauthentication.task.IdCardUploadTask;
import com.quanovex.idauthentication.task.TokenTask;
import com.quanovex.idauthentication.task.WitnessRecordTask2;
import com.quanovex.idauthentication.ui.fragment.FaceDetectFragment;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.BaseThreadUtil;
import com.quanovex.idauthentication.utils.DateUtil;
import com.quanovex.idauthentication.utils.ErrorInformationUtil;
import com.quanovex.idauthentication.utils.FaceComparisonSdkUtil;
import com.quanovex.idauthentication.utils.FingerprintSdkUtil;
import com.quanovex.idauthentication.utils.FingerprintXZSdkUtil;
import com.quanovex.idauthentication.utils.IDCardReaderSdkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe: 见证模块
 */
public class XBYDockingWitnessActivity extends BaseActivity implements View.OnClickListener, ResultCallback,
        ErrorCallback, FingerprintCallback, FaceComparisonListener, IdCardCallback {
    private static final String TAG = "WitnessActivity.class";

    private Context mContext;

    private TextView titleTxt, queryTxt;
    private ImageView idCardPhotoImg, facePhtotoImg, fingerImg;
    private FaceDetectFragment mCaremaFragment;
    private RelativeLayout cameraChangeRLayout;

    private Bitmap facePhoto;
    private ImageView img_gif;


    private ImageView idAnimation;//验证结果 动画

    /**
     * Filled in initFaceReader before showCameraPreview, which passes both values to
     * FaceDetectFragment.newInstance.
     */
    int screenWidth, screenHeight;
    /**
     * Latest card delivered by the reader. It is stored before the expiry check, so an expired
     * card still replaces the previous one; later callbacks, insertSql and request read it.
     */
    public IDCard cardInfo;
    /**
     * Starts as an empty array in initData so insertSql never sends null data, and is replaced by
     * the camera frame on each card read.
     */
    private byte[] faceData;


    private TokenTask publicSecurityDockingPresenter;


    private CardReadCallback idCardInfoPresenter;
    private ConfigBuilder idCardInfoSQLPresenterAPI;

    // 身份证
    private IDCardReaderSdkUtil mIDCardReader;
    private BaseThreadUtil mIDCardThread;

    private FaceComparisonSdkUtil faceComparisonSdkUtil;
    private BaseThreadUtil mFaceComparisonThread;

    // 指纹
    private FingerprintSdkUtil mFingerprintSdkUtil;
    private FingerprintXZSdkUtil fingerprintXZSdkUtil;
    private BaseThreadUtil mFingerprintThread, mFingerprintComparisonThread;
    /**
     * isZAZLIBFingerprint has no initializer (the "= false" belongs only to fingerprint) and is
     * first set in initData. fingerprint becomes true once a fingerprint match has been handled
     * for the current card; it blocks further template handling and repeated 105 results, and
     * faceComparisonSuccess resets it.
     */
    private Boolean isZAZLIBFingerprint, fingerprint = false;

    // 指纹特征值
    private Map<String, byte[]> idcardFeatureMap;
    private List<byte[]> featureList = new ArrayList<>();

    /**
     * The "InitSettings" preferences are opened in initData and handed to the TokenTask.
     */
    private SharedPreferences sp;

    /**
     * 初始化人脸组件
     */
    private void initFaceReader() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        showCameraPreview();
        faceComparisonSdkUtil = new FaceComparisonSdkUtil(mContext, this);
        // The returned thread is resumed in resultIDCardInformation after setComparisonData and
        // suspended in faceComparisonSuccess.
        mFaceComparisonThread = faceComparisonSdkUtil.startFaceComparisonThread();
    }

    /**
     * 初始化指纹组件
     */
    private void initFingerprintReader() {
        // With fingerprints disabled no thread fields are set, so mFingerprintThread stays null
        // after the release in onResume.
        if (AppState.fingerprintEnabled) {
            mFingerprintSdkUtil = new FingerprintSdkUtil(mContext, this);
            // The default SDK is chosen if power-on or open returns 0. Because of the
            // short-circuit, open is not evaluated here when power-on returns 0, and the next
            // lines call fingerprintOpen in either case.
            if (mFingerprintSdkUtil.fingerprintPowerOn() == 0 || mFingerprintSdkUtil.fingerprintOpen() == 0) {
                isZAZLIBFingerprint = false;
                mFingerprintSdkUtil.buildImageCallBackAPI(this);
                mFingerprintSdkUtil.fingerprintOpen();
                mFingerprintThread = mFingerprintSdkUtil.startFingerprintReaderThread(TAG, true, this);
                mFingerprintComparisonThread = mFingerprintSdkUtil.contrastFingerprintThread();
            } else {
                // 默认指纹设备不可用时改用另一套指纹组件
                mFingerprintSdkUtil = null;
                // The alternate SDK is powered on without checking the return value; setting
                // isZAZLIBFingerprint to true routes all later template calls to it.
                fingerprintXZSdkUtil = new FingerprintXZSdkUtil(this, this);
                fingerprintXZSdkUtil.fingerprintPowerOn();
                isZAZLIBFingerprint = true;
                mFingerprintThread = fingerprintXZSdkUtil.startFingerprintReaderThread(TAG, true, this);
                mFingerprintComparisonThread = fingerprintXZSdkUtil.contrastFingerprintThread();
            }
        }
    }

    /**
     * 释放指纹组件：停止线程，关闭设备
     */
    private void releaseFingerprintReader() {
        // Both threads are always created together in initFingerprintReader, so a non-null reader
        // thread stands for both. Only the reader thread is nulled here.
        if (mFingerprintThread != null) {
            mFingerprintThread.stop();
            mFingerprintComparisonThread.stop();
            mFingerprintThread = null;
        }
        // Close, power off, then exit. Nulling each SDK field makes a second release call do
        // nothing.
        if (mFingerprintSdkUtil != null) {
            mFingerprintSdkUtil.fingerprintClose();
            mFingerprintSdkUtil.fingerprintPowerOff();
            mFingerprintSdkUtil.bioneExit();
            mFingerprintSdkUtil = null;
        }
        if (fingerprintXZSdkUtil != null) {
            fingerprintXZSdkUtil.fingerprintPowerOff();
            fingerprintXZSdkUtil = null;
        }
    }

    /**
     * 初始化身份证阅读器
     */
    private void initIdCardReader() {
        // The reader is powered and opened before its thread starts; initData resumes that thread
        // right after this method returns.
        mIDCardReader = new IDCardReaderSdkUtil(mContext, this);
        mIDCardReader.idCardPowerOn();
        mIDCardReader.idCardOpen();
        mIDCardThread = mIDCardReader.startIDCardReaderThread(TAG, true, this);
    }

    /**
     * 展示相机预览
     */
    private void showCameraPreview() {
        // replace() swaps out any fragment already in the container, so each call leaves a single
        // preview.
        mCaremaFragment = FaceDetectFragment.newInstance(screenWidth, screenHeight, 0.7, 1.0);
        FragmentManager fm = getFragmentManager();
        fm.beginTransaction()
                .replace(R.id.fragment_witness_face, mCaremaFragment)
                .commit();
    }

    /**
     * 比对成功控制
     */
    private void comparisonSuccess() {
        // The result flag is "1" here; errorIndex sets it to "0" for -102.
        AppState.comparisonResult = "1";
        mActivityUtil.readVoice("pass");
        mActivityUtil.showToast("比对通过");
        gif(R.mipmap.rightgou);
        entrance();
    }

    /**
     * 访问控制：打开门禁，5 秒后关闭
     */
    public void entrance() {
        // Both channels open at once and a new background thread closes them after 5000 ms. Each
        // call starts its own timer: with successes at 0 s and 3 s, the first timer closes both
        // channels at 5 s, so the second opening lasts 2 s.
        appCommonUtil.accessControlOneOpen();
        appCommonUtil.accessControlTwoOpen();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(5000);
                    appCommonUtil.accessControlOneClose();
                    appCommonUtil.accessControlTwoClose();
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the close calls are skipped and only the stack
                    // trace is printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 插入现场比对结果
     *
     * @param text 结果标识
     */
    private void insertSql(String text) {
        // Operation 1 stores the card, the captured face bytes and a result flag. The flag is "1"
        // or "-1" for the two sign-out codes in requestSuccess, and "0" otherwise or after an
        // upload failure.
        idCardInfoSQLPresenterAPI
                .setOperate(1)
                .setValue(cardInfo)
                .setData(faceData)
                .setText(text)
                .execute();

    }

    /**
     * 按身份证号发起请求
     */
    private void request() {
        // Operation 7 sends only the card number. It needs cardInfo to be set, so it is called
        // only after a card read.
        idCardInfoSQLPresenterAPI.setOperate(7).setValue(cardInfo.getNumber()).execute();
    }

    /**
     * 恢复界面显示
     */
    private void restoreView() {
        // Puts the placeholder back in both photo slots. It runs 2 s after a result animation or a
        // read-only entry, and immediately for -102.
        idCardPhotoImg.setImageResource(R.mipmap.witness_headportrait);
        facePhtotoImg.setImageResource(R.mipmap.witness_headportrait);
    }


    @Override
    public void initData() {
        // mContext must be set before initFaceReader, because FaceComparisonSdkUtil is built with
        // it. Fingerprint hardware is set up in onResume, not here.
        isZAZLIBFingerprint = false;
        mContext = this;
        appCommonUtil = APPCommonUtil.getInstance();
        sp = getSharedPreferences("InitSettings", Context.MODE_PRIVATE);
        faceData = new byte[0];
        initFaceReader();
        initIdCardReader();
        mIDCardThread.resume();

        mActivityUtil.initSettings();

        idCardInfoPresenter = new IdCardUploadTask(this);
        // Builder shared by insertSql and request; each call sets its own operate code before
        // execute.
        idCardInfoSQLPresenterAPI = new WitnessRecordTask2(this);

        publicSecurityDockingPresenter = new TokenTask(this);
        // The TokenTask reads the preferences opened above.
        publicSecurityDockingPresenter.setPrefs(sp);
    }

    @Override
    public int initLayoutView() {
        return R.layout.activity_witness;
    }

    @Override
    public void initView() {
        fingerImg = (ImageView) findViewById(R.id.img_witness_finger);
        idCardPhotoImg = (ImageView) findViewById(R.id.img_witness_idCardPhoto);
        facePhtotoImg = (ImageView) findViewById(R.id.img_witness_facePhoto);
        titleTxt = (TextView) findViewById(R.id.txt_witness_title);
        queryTxt = (TextView) findViewById(R.id.txt_witness_query);
        cameraChangeRLayout = (RelativeLayout) findViewById(R.id.rlayout_witness_cameraChange);
        // img_gif and idAnimation are bound to the same view id, so both fields refer to one view.
        img_gif = (ImageView) findViewById(R.id.img_witness_ture);
        idAnimation = (ImageView) findViewById(R.id.img_witness_ture);
    }

    @Override
    public void initViewListener() {
        titleTxt.setOnClickListener(this);
        queryTxt.setOnClickListener(this);
        cameraChangeRLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.txt_witness_title:
                bundle = new Bundle();
                // The index value is handed unchanged to SettingsActivity in the bundle.
                bundle.putInt("index", 902);
                mActivityUtil.startActivity(SettingsActivity.class, bundle, false);
                break;
            case R.id.txt_witness_query:
                mActivityUtil.startActivity(IDCardInfoActivity.class, null, false);
                break;
            case R.id.rlayout_witness_cameraChange:
                // The camera switch is left entirely to the preview fragment.
                mCaremaFragment.switchCamera();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fingerprint setup runs on every resume, not once in initData; the setup of the previous
        // resume is released first.
        releaseFingerprintReader();
        initFingerprintReader();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initData ran, because these fields are used without null checks. The face and
        // card threads stop before the card reader closes, and the fingerprint release runs last.
        mFaceComparisonThread.stop();
        mIDCardThread.stop();
        mIDCardReader.idCardClose();

        // 停止指纹线程, 关闭指纹设备
        releaseFingerprintReader();
    }


    @Override
    public void resultIDCardInformation(IDCard cardInfo) {
        this.cardInfo = cardInfo;
        //  判断身份证是否过期
        if (cardInfo.getValidTo() != null) {
            String validTo = appCommonUtil.dateFormat("yyyy-MM-dd", cardInfo.getValidTo());
            String currentDate = appCommonUtil.dateFormat("yyyy-MM-dd", appCommonUtil.getCurrentDate());
            // The interval runs from today to the card's end date. A negative value is treated as
            // expired and stops processing; 0, meaning the card ends today, passes.
            Long differ = DateUtil.getIntervalDays(currentDate, validTo);
            if (differ < 0) {
                mActivityUtil.showToast("身份证已过期");
                return;
            }
        }

        // The face frame is taken when the card is read. A null or empty frame reports -103, which
        // errorIndex turns into its generic message.
        faceData = mCaremaFragment.getFaceFrame();
        if (faceData == null || faceData.length == 0) {
            errorIndex(-103);
            return;
        }
        facePhoto = BitmapFactory.decodeByteArray(faceData, 0, faceData.length);


        mActivityUtil.readVoice("shuaka");
        idCardPhotoImg.setImageBitmap(cardInfo.getPhoto());
        facePhtotoImg.setImageBitmap(facePhoto);

        // In read-only mode no face or fingerprint comparison runs: the number is sent at once,
        // and after 2 s the view resets and a success toast appears.
        if (!AppState.readIdCardOnly) {
            // The card photo is re-encoded as JPEG at quality 90 and paired with the raw camera
            // frame for comparison.
            faceComparisonSdkUtil.setComparisonData(ImgUtil.bitmapToByte(cardInfo.getPhoto(), Bitmap.CompressFormat.
                    JPEG, 90), faceData);
            mFaceComparisonThread.resume();
        } else {
            request();
            mActivityUtil.handlerCallBack(2000, new Callback() {
                @Override
                public void callBack() {
                    restoreView();
                    mActivityUtil.showToast("录入数据成功");
                }
            });
            Log.i("xxl", "判断只读取身份证信息的复选框是否选中");
        }
    }

    @Override
    public void updateFingerprintImage(Bitmap bitmap) {

    }

    @Override
    public void resultFingerprintImageBytes(byte[] resultData) {
        // The reader is suspended before the template is set, so no new capture arrives during the
        // comparison; isZAZLIBFingerprint decides which SDK gets it.
        if (!fingerprint) {
            mFingerprintThread.suspend();
            if (isZAZLIBFingerprint) {
                fingerprintXZSdkUtil.setTemplate(resultData);
            } else {
                mFingerprintSdkUtil.setTemplate(resultData);
            }
            mFingerprintComparisonThread.resume();
        }
    }


    @Override
    public void faceComparisonSuccess() {
        // The fingerprint thread is null-checked because it exists only when fingerprints are
        // enabled.
        mFaceComparisonThread.suspend();
        if (mFingerprintThread != null)
            mFingerprintThread.suspend();

        fingerprint = false;

        // Fingerprint matching runs only when the card carries fingerprints and the feature is
        // enabled; otherwise the face match alone counts as success.
        if (cardInfo.isSupportFingerprint() && AppState.fingerprintEnabled) {
            if (isZAZLIBFingerprint) {
                // The alternate SDK takes a list of byte arrays split from the card data, and the
                // default SDK takes a keyed map built from it.
                featureList = APPCommonUtil.getInstance().getFingerByteList(cardInfo.getFingerprint());
                fingerprintXZSdkUtil.setTemplates(featureList);
            } else {
                idcardFeatureMap = mFingerprintSdkUtil.setIdcardFeatureMap(cardInfo.getFingerprint());
                mFingerprintSdkUtil.setMapTemplate(idcardFeatureMap);
            }

            mFingerprintThread.resume();
            mActivityUtil.showToast("请录入指纹");
            mActivityUtil.readVoice("zhiwen");
        } else {
            comparisonSuccess();
            request();
        }
    }

    @Override
    public void errorIndex(int errorCode) {
        // -102 records "0", shows the cross and resets the photos. -105 shows the cross and
        // restarts the reader so the user can try again. Both then fall through to the generic
        // toast below.
        switch (errorCode) {
            case -102:
                AppState.comparisonResult = "0";
                gif(R.mipmap.wrongcha);
                mActivityUtil.readVoice("nopass");
                restoreView();
                break;
            case -105:
                gif(R.mipmap.wrongcha);
                mFingerprintThread.resume();
                mFingerprintComparisonThread.suspend();
                mActivityUtil.readVoice("nopass");
                break;
            // An upload failure records "0" locally and returns without the generic message.
            case -106:
                mActivityUtil.showToast("上传失败");
                insertSql("0");
                return;
            // These codes are ignored without any message; -108 comes from releasing an alternate
            // fingerprint reader that never powered on.
            case -2005:
            case -108:
                return;
        }

        // Every code not returned early above, including -102, -105 and -103, ends with a
        // looked-up message.
        mActivityUtil.showToast(ErrorInformationUtil.getErrorInformation(errorCode));
    }

    /**
     * Shows the animated resource over the view for 2 s, then hides it and puts back the
     * placeholder photos.
     */
    public void gif(int ima) {
        img_gif.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(ima)
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(img_gif);
        Log.i("xxl", "打钩打叉");
        mActivityUtil.handlerCallBack(2000, new Callback() {
            @Override
            public void callBack() {
                restoreView();
                img_gif.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void requestSuccess(int successCode, Object resultData) {
        switch (successCode) {
            // Fingerprint match: setting the flag first makes any later 105 for the same card do
            // nothing, and both fingerprint threads are suspended before the success steps.
            case 105:
                if (!fingerprint) {
                    mFingerprintThread.suspend();
                    fingerprint = true;
                    mFingerprintComparisonThread.suspend();
                    comparisonSuccess();
                    request();
                }
                break;
            case 106:
                mActivityUtil.showToast("上传成功");
                break;
            // With sign-out on, 204 stores and reports "-1" and 208 stores and reports "1";
            // otherwise both store "0". The card is passed to the TokenTask only when uploading is
            // enabled.
            case 204:
                if (AppState.isSignOut) {
                    insertSql("-1");
                    publicSecurityDockingPresenter.setInOut("-1");
                } else {
                    insertSql("0");
                }
                if (AppState.uploadEnabled) {
                    publicSecurityDockingPresenter.resultIDCardInformation(cardInfo);
                }
                break;
            case 208:
                if (AppState.isSignOut) {
                    insertSql("1");
                    publicSecurityDockingPresenter.setInOut("1");
                } else {
                    insertSql("0");
                }
                if (AppState.uploadEnabled) {
                    publicSecurityDockingPresenter.resultIDCardInformation(cardInfo);
                }
                break;
        }
    }

}
