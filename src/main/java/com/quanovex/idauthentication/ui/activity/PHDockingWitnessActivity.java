/*
 * Runs a witness check screen that matches an ID card to a live face and, when the card and
 * settings call for it, to a fingerprint, then records the visit and opens two access-control
 * outputs. The card reader thread delivers a card to resultIDCardInformation, which takes a camera
 * frame and wakes the face comparison thread. Its success may hand over to the fingerprint reader
 * and comparison threads before comparisonSuccess and request run. Numbered results from the tasks
 * arrive in requestSuccess and errorIndex, which insert records, upload and drive retries. Worker
 * threads are suspended and resumed to move between stages, and cardInfo, faceData and the
 * fingerprint flag carry state across these callbacks.
 */
package com.quanovex.idauthentication.ui.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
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
import com.quanovex.idauthentication.task.LoginTask;
import com.quanovex.idauthentication.task.IdCardUploadTask;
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

public class PHDockingWitnessActivity extends BaseActivity implements View.OnClickListener,
        ResultCallback, ErrorCallback, FingerprintCallback, FaceComparisonListener, IdCardCallback {

    /**
     * Passed as the tag to every reader thread this screen starts.
     */
    private static final String TAG = "WitnessActivity.class";

    /**
     * The most recent card read; faceComparisonSuccess, request and insertSql all read it, so they
     * must only run after a card has arrived.
     */
    public IDCard cardInfo;
    private LoginTask publicSecurityDockingPresenter;
    private CardReadCallback idCardInfoPresenter;

    /** 控件 */
    private TextView titleTxt;                  // 标题
    private TextView queryTxt;                  // 查询
    private ImageView facePhtotoImg;            // 照片
    private ImageView fingerImg;                // 指纹
    private ImageView idCardPhotoImg;           // 证件照
    private RelativeLayout cameraChangeRLayout; // 切换摄像头
    private ImageView img_gif;
    int screenWidth;
    int screenHeight;

    /** 数据 */
    private Map<String, byte[]> idcardFeatureMap;
    /**
     * Starts as an empty array so insertSql never sends null before a frame has been taken; it is
     * replaced by the camera frame for each card.
     */
    private byte[] faceData;
    private List<byte[]> featureList = new ArrayList<>();
    private Bitmap facePhoto;
    private FaceDetectFragment mCaremaFragment;
    /**
     * Selects which fingerprint helper the template and comparison calls go to;
     * initFingerprintReader sets it to true only when the first helper fails to start.
     */
    private Boolean isZAZLIBFingerprint;
    private FingerprintSdkUtil mFingerprintSdkUtil;
    private FingerprintXZSdkUtil fingerprintXZSdkUtil;
    private IDCardReaderSdkUtil mIDCardReader;
    private FaceComparisonSdkUtil faceComparisonSdkUtil;
    /**
     * False while a fingerprint match is still awaited; result 105 sets it true so repeated match
     * reports or late fingerprint images are ignored, and faceComparisonSuccess clears it for the
     * next card.
     */
    private Boolean fingerprint = false;

    private ConfigBuilder idCardInfoSQLPresenterAPI;

    /** 算法线程 */
    private BaseThreadUtil mFaceComparisonThread;
    private BaseThreadUtil mFingerprintThread;
    private BaseThreadUtil mIDCardThread;
    private BaseThreadUtil mFingerprintComparisonThread;
    private ImageView idAnimation;

    /** Context */
    private Context mContext;

    private SharedPreferences sp;


    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        isZAZLIBFingerprint = false;
        mContext = this;
        appCommonUtil = APPCommonUtil.getInstance();
        sp = getSharedPreferences("InitSettings", MODE_PRIVATE);

        faceData = new byte[0];

        // The face reader is set up first because showCameraPreview must create mCaremaFragment
        // before any card can call getFaceFrame on it.
        initFaceReader();   // 初始化人脸
        initIdCardReader(); // 初始化证件读卡器
        // initIdCardReader must already have run, since it creates mIDCardThread.
        mIDCardThread.resume();
        mActivityUtil.initSettings();
        idCardInfoPresenter = new IdCardUploadTask(this);
        idCardInfoSQLPresenterAPI = new WitnessRecordTask2(this);
        publicSecurityDockingPresenter = new LoginTask(this);
        publicSecurityDockingPresenter.setPrefs(sp);

    }

    /**
     * 初始化主布局
     */
    @Override
    public int initLayoutView() {
        return R.layout.activity_witness;
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        fingerImg = (ImageView) findViewById(R.id.img_witness_finger);
        idCardPhotoImg = (ImageView) findViewById(R.id.img_witness_idCardPhoto);
        facePhtotoImg = (ImageView) findViewById(R.id.img_witness_facePhoto);
        titleTxt = (TextView) findViewById(R.id.txt_witness_title);
        queryTxt = (TextView) findViewById(R.id.txt_witness_query);
        cameraChangeRLayout = (RelativeLayout) findViewById(R.id.rlayout_witness_cameraChange);
        img_gif = (ImageView) findViewById(R.id.img_witness_ture);
        // Both fields load the same view id, so gif animates the same view idAnimation refers to.
        idAnimation = (ImageView) findViewById(R.id.img_witness_ture);
    }

    /**
     * 绑定控件事件
     */
    @Override
    public void initViewListener() {
        titleTxt.setOnClickListener(this);
        queryTxt.setOnClickListener(this);
        cameraChangeRLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_witness_title:
                // 设置
                Bundle bundle = new Bundle();

                // Passes 902 under the key "index" to the settings screen.
                bundle.putInt("index",902);
                mActivityUtil.startActivity(SettingsActivity.class, bundle,false);
                break;
            case R.id.txt_witness_query:
                // 进入登记信息列表
                mActivityUtil.startActivity(IDCardInfoActivity.class, null, false);
                break;

            case R.id.rlayout_witness_cameraChange:
                // 切换摄像头
                mCaremaFragment.switchCamera();
                break;
            default:break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The face and card threads are created in initData and always exist here. The fingerprint
        // reader exists only when the feature is enabled.
        mFaceComparisonThread.stop();
        mIDCardThread.stop();
        mIDCardReader.idCardClose();
        releaseFingerprintReader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fingerprint reader is set up again on every resume, so the enabled setting is read
        // again after returning from settings; the one set up by the previous resume is released first.
        releaseFingerprintReader();
        initFingerprintReader(); // 初始化指纹
    }

    @Override
    public void resultIDCardInformation(IDCard cardInfo) {

        this.cardInfo = cardInfo;

        // A card with no end date skips the expiry check entirely.
        String validTo = null;
        if (cardInfo.getValidTo() != null) {
            validTo = appCommonUtil.dateFormat("yyyy-MM-dd", cardInfo.getValidTo());
            // A negative day count from today to the card's end date means the card has expired;
            // the method returns before taking a frame or starting any comparison.
            if (DateUtil.getIntervalDays(appCommonUtil.dateFormat("yyyy-MM-dd",
                    appCommonUtil.getCurrentDate()), validTo)< 0) {
                mActivityUtil.showToast("身份证已过期");
                return;
            }
        }
        faceData = mCaremaFragment.getFaceFrame(); // 获取头像
        // Without a usable frame there is nothing to compare, so error -103 goes to errorIndex,
        // which shows its generic message.
        if (faceData == null || faceData.length == 0) {
            errorIndex(-103);
            return;
        }
        facePhoto = BitmapFactory.decodeByteArray(faceData, 0, faceData.length);

        // 语音提示
        mActivityUtil.readVoice("shuaka");

        // 显示图片
        idCardPhotoImg.setImageBitmap(cardInfo.getPhoto());
        facePhtotoImg.setImageBitmap(facePhoto);


        // In card-only mode the record request goes out at once, and the images are cleared two
        // seconds later instead of waiting for a comparison result.
        if (AppState.readIdCardOnly){
            // 只读取身份证信息，不做人脸比对
            request();

            // 恢复UI
            mActivityUtil.handlerCallBack(2000, new Callback() {
                @Override
                public void callBack() {
                    restoreView();
                    mActivityUtil.showToast("录入数据成功");
                }
            });
            Log.i("xxl", "判断只读取身份证信息的复选框是否选中");
        } else {
            // The card photo is JPEG-encoded at quality 90 so both sides reach the comparison
            // helper as byte arrays; the thread is woken only after the data is set.
            faceComparisonSdkUtil.setComparisonData(
                    ImgUtil.bitmapToByte(cardInfo.getPhoto(), Bitmap.CompressFormat.JPEG, 90),
                    faceData);
            mFaceComparisonThread.resume(); // 唤醒人脸比对线程
        }
    }

    @Override
    public void updateFingerprintImage(Bitmap fingerprint) {

    }

    @Override
    public void resultFingerprintImageBytes(byte[] fingerImageData) {
        // The reader thread is paused so no new image replaces the template while the comparison
        // thread works on it; errorIndex -105 resumes it for another try.
        if (!fingerprint) {
            mFingerprintThread.suspend();
            if (isZAZLIBFingerprint) fingerprintXZSdkUtil.setTemplate(fingerImageData);
            else mFingerprintSdkUtil.setTemplate(fingerImageData);
            mFingerprintComparisonThread.resume();
        }
    }

    /**
     * 人脸比对成功
     */
    @Override
    public void faceComparisonSuccess() {
        // Pausing the face thread stops further matches on the same frame from repeating this
        // success path.
        mFaceComparisonThread.suspend();
        if (mFingerprintThread != null) mFingerprintThread.suspend();
        fingerprint = false;
        // Fingerprints are required only when the card carries them and the setting is on;
        // otherwise the pass is final at once.
        if (cardInfo.isSupportFingerprint() && AppState.fingerprintEnabled) { // 判断是否启用该功能
            if (isZAZLIBFingerprint) {
                // The alternate helper takes a list of feature arrays split from the card's
                // fingerprint data, while the default helper takes a map built from it.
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
            comparisonSuccess();      // 显示比对结果
            request();
        }
    }

    @Override
    public void requestSuccess(int index, Object results) {
        switch (index) {
            // For 204 and 208 the in/out text is "-1" or "1" only when AppState.isSignOut is set,
            // and "0" otherwise; a card upload follows when uploading is enabled.
            case 204:
                if (AppState.isSignOut) {
                    insertSql("-1");
                    publicSecurityDockingPresenter.setInOut("-1");
                }else {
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
                }else{
                    insertSql("0");
                }
                if (AppState.uploadEnabled) {
                    publicSecurityDockingPresenter.resultIDCardInformation(cardInfo);
                }
                break;

            // 上传成功
            case 106:
                mActivityUtil.showToast("上传成功");
                break;
            // Treated as the fingerprint step passing; the flag check makes the pass, door opening
            // and record request happen once per card.
            case 105:

                if (!fingerprint) {
                    fingerprint = true;
                    comparisonSuccess();
                    request();
                }
                break;
        }
    }

    private void request() {
        // Sends operate code 7 with the card number to the shared record task; its outcome returns
        // through requestSuccess or errorIndex.
        idCardInfoSQLPresenterAPI
                .setOperate(7)
                .setValue(cardInfo.getNumber())
                .execute();
    }

    /**
     * 插入操作记录
     */
    private void insertSql(String inOut) {
        // Operate code 1 stores the card, the captured frame and the in/out text; errorIndex -106
        // also calls it with "0".
        idCardInfoSQLPresenterAPI
                .setOperate(1)
                .setValue(cardInfo)
                .setData(faceData)
                .setText(inOut)
                .execute();
    }

    /**
     * 打开门禁，5秒后关闭
     */
    public void entrance(){

        // Both outputs open together, and a separate thread closes them after five seconds so the
        // UI thread is not blocked.
        appCommonUtil.accessControlOneOpen();
        appCommonUtil.accessControlTwoOpen();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Thread.sleep(5000);
                    appCommonUtil.accessControlOneClose();
                    appCommonUtil.accessControlTwoClose();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * 比对成功
     */
    private void comparisonSuccess() {

        // 语音提示比对通过
        AppState.comparisonResult = "1";
        mActivityUtil.readVoice("pass");
        mActivityUtil.showToast("比对通过");
        gif(R.mipmap.rightgou);
        // Opening the doors comes last, after the voice prompt, toast and check mark have started.
        entrance();

    }

    @Override
    public void errorIndex(int error) {
        // Error -2005 is ignored completely, with no toast, and so is -108 (releasing an alternate
        // fingerprint reader that never powered on).
        if (-2005 != error && -108 != error) {
            switch (error){
                // A face mismatch shows the cross, marks the result "0" and clears the images; the
                // generic error toast still follows the switch.
                case -102:
                    AppState.comparisonResult = "0";
                    gif(R.mipmap.wrongcha);
                    mActivityUtil.readVoice("nopass");
                    restoreView();
                    break;
                // The fingerprint reader thread is resumed so the person can try again, while the
                // face stage stays paused.
                case -105: // 指纹比对失败
                    mActivityUtil.readVoice("zhiwen_fail");
                    gif(R.mipmap.wrongcha);
                    mFingerprintThread.resume();
                    mActivityUtil.readVoice("nopass");
                break;
                // An upload failure still inserts a local record with "0", and the return skips
                // the generic error toast.
                case -106:
                    mActivityUtil.showToast("上传失败");
                    insertSql("0");
                    return;
                default:
                    break;
            }

            // Reached for -102, -105 and every unlisted code, showing the text
            // ErrorInformationUtil maps to that code.
            mActivityUtil.showToast(ErrorInformationUtil.getErrorInformation(error));
        }
    }

    /**
     * Shows an animated resource in the result view, then after two seconds clears both photos and
     * hides the view again.
     */
    public void gif(int img){
            img_gif.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(img)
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

    /**
     * 恢复界面显示初始化
     */
    private void restoreView() {
        // 头像照片
        idCardPhotoImg.setImageResource(R.mipmap.witness_headportrait);

        // 摄像头图像
        facePhtotoImg.setImageResource(R.mipmap.witness_headportrait);
    }

    /**
     * 初始化人脸
     */
    private void initFaceReader() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen size must be known before showCameraPreview, which passes it to the camera
        // fragment.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        showCameraPreview();
        faceComparisonSdkUtil = new FaceComparisonSdkUtil(mContext, PHDockingWitnessActivity.this);
        mFaceComparisonThread = faceComparisonSdkUtil.startFaceComparisonThread();
    }

    /**
     * 显示摄像头预览
     */
    private void showCameraPreview() {
        mCaremaFragment = FaceDetectFragment.newInstance(screenWidth, screenHeight, 0.7, 1.0);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace is used so a second call swaps the fragment in the container instead of stacking
        // another one.
        fragmentTransaction.replace(R.id.fragment_witness_face, mCaremaFragment).commit();
    }

    /**
     * 初始化指纹
     */
    private void initFingerprintReader() {
        if (AppState.fingerprintEnabled) {
            mFingerprintSdkUtil = new FingerprintSdkUtil(mContext, PHDockingWitnessActivity.this);
            // Because of the short-circuit, fingerprintOpen here runs only when power-on returned
            // nonzero, and the switch to the alternate helper happens only if both calls return
            // nonzero. If power-on returns 0, the else branch performs the open.
            if (mFingerprintSdkUtil.fingerprintPowerOn() != 0 && mFingerprintSdkUtil.fingerprintOpen() != 0) {
                mFingerprintSdkUtil = null;
                fingerprintXZSdkUtil = new FingerprintXZSdkUtil(PHDockingWitnessActivity.this,
                        PHDockingWitnessActivity.this);
                fingerprintXZSdkUtil.fingerprintPowerOn();
                isZAZLIBFingerprint = true;
                // Each branch leaves mFingerprintThread and mFingerprintComparisonThread set,
                // which releaseFingerprintReader relies on when it stops both threads together.
                mFingerprintThread = fingerprintXZSdkUtil.startFingerprintReaderThread(TAG, true, this);
                mFingerprintComparisonThread = fingerprintXZSdkUtil.contrastFingerprintThread();
            } else {
                isZAZLIBFingerprint = false;
                mFingerprintSdkUtil.buildImageCallBackAPI(PHDockingWitnessActivity.this);
                mFingerprintSdkUtil.fingerprintOpen();
                mFingerprintThread = mFingerprintSdkUtil.startFingerprintReaderThread(TAG, true, PHDockingWitnessActivity.this);
                mFingerprintComparisonThread = mFingerprintSdkUtil.contrastFingerprintThread();
            }
        }
    }

    /**
     * 释放指纹：停止线程，关闭设备
     */
    private void releaseFingerprintReader() {
        // The comparison thread is stopped together with the reader thread, since
        // initFingerprintReader always creates them as a pair.
        if (mFingerprintThread != null) {
            mFingerprintThread.stop();
            mFingerprintComparisonThread.stop();
            mFingerprintThread = null;
        }
        // At most one of the two helpers is non-null after initFingerprintReader, but both are
        // checked so either one is released.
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

    /** 初始化证件读卡器 */
    private void initIdCardReader() {
        mIDCardReader = new IDCardReaderSdkUtil(mContext, PHDockingWitnessActivity.this);
        // Power-on, open and thread start must run in this order; initData then resumes the
        // returned thread to begin reading cards.
        mIDCardReader.idCardPowerOn();
        mIDCardReader.idCardOpen();
        mIDCardThread = mIDCardReader.startIDCardReaderThread(TAG, true, PHDockingWitnessActivity.this);
    }

}
