/*
 * Runs a staffed ID check station: a card reader thread reports each card to
 * resultIDCardInformation, which rejects expired cards, grabs the current camera face frame and
 * either resumes the face comparison thread or only records the visit. A face match leads to a
 * fingerprint round when the card carries fingerprints and fingerprints are enabled; otherwise it
 * goes straight to comparisonSuccess and request. In the fingerprint round the capture thread
 * hands an image to resultFingerprintImageBytes, and a requestSuccess code 105 is handled as the
 * match. comparisonSuccess opens both access control outputs for five seconds, and request uploads
 * the visit and writes it to the local database. The card and face readers start in initData, the
 * fingerprint reader is rebuilt in each onResume, and all of them are released in onDestroy.
 */
package com.quanovex.idauthentication.ui.activity;

import android.content.Context;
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
import com.quanovex.idauthentication.task.LoginTask;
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
 * Implements every callback interface the readers, SDK helpers and tasks report through, so all
 * results and error codes end up in requestSuccess, errorIndex and the reader callbacks below.
 */
public class WitnessActivity extends BaseActivity implements View.OnClickListener, ResultCallback, ErrorCallback,
        FingerprintCallback, FaceComparisonListener, IdCardCallback {

    private static final String TAG = "WitnessActivity.class";

    private FaceDetectFragment mCaremaFragment;
    int screenWidth; // 预览宽度
    int screenHeight; // 预览高度
    private ImageView fingerImg; // 指纹识别窗口
    private ImageView idCardPhotoImg; // 身份证照片显示
    private ImageView facePhtotoImg; // 实时人脸
    private TextView titleTxt; // 标题
    private TextView queryTxt; // 查询按钮
    private RelativeLayout cameraChangeRLayout; // 切换摄像头布局


    private FaceComparisonSdkUtil faceComparisonSdkUtil; // 人脸比对算法对象
    private BaseThreadUtil mFaceComparisonThread; // 人脸比对线程


    private FingerprintSdkUtil mFingerprintSdkUtil;
    private BaseThreadUtil mFingerprintThread; // 指纹识别器线程
    private BaseThreadUtil mFingerprintComparisonThread; // 指纹比对线程
    private ConfigBuilder idCardInfoSQLPresenterAPI; // APP端数据库相关接口
    private CardReadCallback idCardInfoPresenter; // APP上传服务器接口

    private byte[] faceData; // 实时人脸图片数据
    private BaseThreadUtil mIDCardThread; // 身份证识别器线程
    private Bitmap facePhoto; // 人脸预览图片
    public IDCard cardInfo;//身份证信息

    /**
     * Set true once a fingerprint match has been handled, so a repeated 105 or a late fingerprint
     * image is ignored; faceComparisonSuccess sets it back to false before each new fingerprint
     * round.
     */
    private Boolean fingerprint = false; // 判断指纹是否比对成功
    private LoginTask publicSecurityDockingPresenter;

    private Map<String, byte[]> idcardFeatureMap; // 指纹数据
    private Context mContext;
    private IDCardReaderSdkUtil mIDCardReader;
    private ImageView img_gif;
    private ImageView idAnimation;
    private FingerprintXZSdkUtil fingerprintXZSdkUtil;

    /**
     * Chooses which of the two fingerprint helpers gets templates in faceComparisonSuccess and
     * resultFingerprintImageBytes; it is set only by initFingerprintReader.
     */
    private Boolean isZAZLIBFingerprint;

    @Override
    public int initLayoutView() {
        return R.layout.activity_witness;
    }

    @Override
    public void initView() {
        fingerImg = findViewById(R.id.img_witness_finger);
        idCardPhotoImg = findViewById(R.id.img_witness_idCardPhoto);
        facePhtotoImg = findViewById(R.id.img_witness_facePhoto);
        titleTxt = findViewById(R.id.txt_witness_title);
        queryTxt = findViewById(R.id.txt_witness_query);
        cameraChangeRLayout = findViewById(R.id.rlayout_witness_cameraChange);

        // Both fields are bound to the same view id, so the result GIF shown by gif() appears in
        // this one view.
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
    public void initData() {

        // Set before any reader exists so this Boolean is not null when it is unboxed later, even
        // if the fingerprint reader is never built.
        isZAZLIBFingerprint = false;
        mContext = this;

        appCommonUtil = APPCommonUtil.getInstance();
        // An empty array rather than null, so a request or insertSql that runs before any capture
        // still passes a non-null face buffer.
        faceData = new byte[0];
        // The face reader is set up first because it also measures the screen and attaches the
        // camera fragment that resultIDCardInformation reads frames from.
        initFaceReader();
        initIdCardReader();
        // Resuming the card thread starts card polling; from here on resultIDCardInformation can
        // be called.
        mIDCardThread.resume();

        //加载初始化信息
        mActivityUtil.initSettings();

        // Each task is constructed with this activity; insertSql and request use these fields, so
        // they are set before any upload or insert can run.
        idCardInfoPresenter = new IdCardUploadTask(this);
        idCardInfoSQLPresenterAPI = new WitnessRecordTask2(this);
        publicSecurityDockingPresenter = new LoginTask(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fingerprint reader is rebuilt on every resume, so returning from settings or query
        // first releases the one built by the previous resume.
        releaseFingerprintReader();
        initFingerprintReader();
    }

    /**
     * 展示摄像头预览
     */
    private void showCameraPreview() {
        // The fragment is sized from screenWidth and screenHeight, so initFaceReader must fill
        // both before calling this.
        mCaremaFragment = FaceDetectFragment.newInstance(screenWidth, screenHeight, 0.7, 1);
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_witness_face, mCaremaFragment)
                .commit();

    }

    /**
     * 初始化Face
     */
    private void initFaceReader() {
        //设置预览尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        //显示摄像头预览
        showCameraPreview();
        //初始化人脸比对算法
        faceComparisonSdkUtil = new FaceComparisonSdkUtil(mContext, this);
        //开启线程调用人脸算法
        mFaceComparisonThread = faceComparisonSdkUtil.startFaceComparisonThread();
    }

    /**
     * 初始化指纹识别器
     */
    private void initFingerprintReader() {
        if (AppState.fingerprintEnabled) {
            mFingerprintSdkUtil = new FingerprintSdkUtil(mContext, this);
            // With short-circuit evaluation, fingerprintOpen in the condition runs only when
            // power-on does not return 0; in both cases the device is opened again below after the
            // image callback is registered.
            if (mFingerprintSdkUtil.fingerprintPowerOn() == 0 || mFingerprintSdkUtil.fingerprintOpen() == 0) {
                isZAZLIBFingerprint = false;
                //指纹识别器初始化
                mFingerprintSdkUtil.buildImageCallBackAPI(this);
                //指纹识别初始化
                mFingerprintSdkUtil.fingerprintOpen();
                //开启线程调用指纹相关算法
                mFingerprintThread = mFingerprintSdkUtil.startFingerprintReaderThread(TAG, true, this);
                mFingerprintComparisonThread = mFingerprintSdkUtil.contrastFingerprintThread();
            } else {

                // Setting this null keeps releaseFingerprintReader from closing a reader that never
                // opened.
                mFingerprintSdkUtil = null;
                //开机
                fingerprintXZSdkUtil = new FingerprintXZSdkUtil(this, this);
                fingerprintXZSdkUtil.fingerprintPowerOn();
                isZAZLIBFingerprint = true;

                mFingerprintThread = fingerprintXZSdkUtil.startFingerprintReaderThread(TAG, true, this);
                mFingerprintComparisonThread = fingerprintXZSdkUtil.contrastFingerprintThread();
            }

        }
    }

    /**
     * 释放指纹识别器：停止线程，关闭设备
     */
    private void releaseFingerprintReader() {
        // Both threads are always created together in initFingerprintReader, so a non-null capture
        // thread means the comparison thread exists too; only the capture thread is cleared, and
        // this check relies on it.
        if (mFingerprintThread != null) {
            mFingerprintThread.stop();
            mFingerprintComparisonThread.stop();
            mFingerprintThread = null;
        }
        // The primary device is closed, powered off and exited in that order, and the field is
        // cleared so a second release does nothing.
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
     * 初始化身份证识别器
     */
    private void initIdCardReader() {
        mIDCardReader = new IDCardReaderSdkUtil(mContext, this);
        mIDCardReader.idCardPowerOn(); // 上电
        mIDCardReader.idCardOpen(); // 初始化
        mIDCardThread = mIDCardReader.startIDCardReaderThread(TAG, true, this);
    }

    /**
     * 插入本地数据库
     *
     * @param syncFlag 存储状态
     */
    private void insertSql(String syncFlag) {
        // The same builder object is used for every insert, and all four values are set again
        // before each execute, so each record takes the current cardInfo and faceData.
        idCardInfoSQLPresenterAPI
                .setOperate(1)
                .setValue(cardInfo) // 传入身份证信息
                .setData(faceData) // 图片数据
                .setText(syncFlag)
                .execute();
    }

    /**
     * 是否上传服务器并插入本地
     */
    private void request() {
        // Both branches write a local record with flag "0"; the upload branch also sends the face
        // bytes and then the card. A 106 success later writes another record with the flag it
        // returns, and a -106 failure writes another "0" record.
        if (AppState.uploadEnabled) {
            //上传
            idCardInfoPresenter.onFaceRead(faceData);
            idCardInfoPresenter.onCardRead("Witness_Add", cardInfo);
            //插入SQLite数据库中
            insertSql("0");
        } else {
            //插入SQLite数据库中
            insertSql("0");
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_witness_cameraChange:
                //摄像头切换
                mCaremaFragment.switchCamera();
                break;
            case R.id.txt_witness_title:
                //设置界面
                Bundle bundle = new Bundle();
                // The 902 index travels to the settings screen in the bundle; when the user comes
                // back, onResume rebuilds the fingerprint reader.
                bundle.putInt("index", 902);
                mActivityUtil.startActivity(SettingsActivity.class, bundle, false);
                break;
            case R.id.txt_witness_query:
                //查询界面
                mActivityUtil.startActivity(IDCardInfoActivity.class, null, false);

                break;
        }
    }

    /**
     * 请求成功回调
     *
     * @param requestCode
     * @param result
     */
    @Override
    public void requestSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 105:
                // The guard makes a match count only once per fingerprint round.
                if (!fingerprint) {
                    //停止线程
                    mFingerprintThread.suspend();
                    mFingerprintComparisonThread.suspend();
                    fingerprint = true;
                    //比对成功
                    comparisonSuccess();
                    //上传
                    request();
                }
                break;
            case 204:
                //公安对接方法
                if (AppState.isSignOut) {
                    // With the sign-out setting on the direction becomes "-1"; otherwise the value left
                    // by an earlier 208 ("1") or the default is used.
                    publicSecurityDockingPresenter.setInOut("-1");//出
                }
                // Both 204 and 208 pass the current card on; they differ only in the direction
                // value set just before.
                publicSecurityDockingPresenter.resultIDCardInformation(cardInfo);
                break;
            case 208:
                publicSecurityDockingPresenter.setInOut("1");//进
                publicSecurityDockingPresenter.resultIDCardInformation(cardInfo);
                break;
            case 106:
                //SQLite数据库
                insertSql((String) result);
                mActivityUtil.showToast("上传成功");

                break;
        }
    }

    /**
     * 指纹图像回调，不做处理
     */
    @Override
    public void updateFingerprintImage(Bitmap faimage) {
    }

    /**
     * 错误回调
     *
     * @param error error:错误码
     */
    @Override
    public void errorIndex(int error) {
        switch (error) {
            // A fingerprint mismatch resumes capture for another try and suspends comparison until
            // a new image arrives; gif is called with false so the photos stay on screen, and each
            // failed try is still uploaded and recorded.
            case -105:
                mActivityUtil.readVoice("zhiwen_fail");
                gif(R.mipmap.wrongcha, false);
                mFingerprintThread.resume();
                mFingerprintComparisonThread.suspend();
                request();
                break;
            // A face mismatch records result "0", uploads and records it, and clears the photos at
            // once; gif with true clears them again after its delay.
            case -102:
                AppState.comparisonResult = "0";//认证状态：0失败
                gif(R.mipmap.wrongcha, true);
                mActivityUtil.readVoice("nopass");
                request();
                restoreView();
                break;
            case -106:
                mActivityUtil.showToast("上传失败");
                // The early return skips the generic error toast below, as the upload failure
                // already showed its own message.
                insertSql("0");
                return;
            // Codes -2005, -107 and -108 (the alternate reader was never powered on) end silently;
            // every unlisted code, such as -103 for an empty face frame, shows the looked-up error text.
            case -2005:
            case -107:
            case -108:
                return;
        }
        //弹出错误代码
        mActivityUtil.showToast(ErrorInformationUtil.getErrorInformation(error));
    }

    /**
     * 身份证信息回调
     *
     * @param idcard
     */
    @Override
    public void resultIDCardInformation(IDCard idcard) {
        // The card is stored before the expiry check, so cardInfo holds the latest card even when
        // it is rejected.
        cardInfo = idcard;

        //身份证识别后，判断有有效期，判断是否在有效期范围内
        if (null != cardInfo.getValidTo()) {
            String validTo = appCommonUtil.dateFormat("yyyy-MM-dd", cardInfo.getValidTo());
            String currentDate = appCommonUtil.dateFormat("yyyy-MM-dd", appCommonUtil.getCurrentDate());
            long dateLong = DateUtil.getIntervalDays(currentDate, validTo);
            if (dateLong < 0) {
                mActivityUtil.showToast("身份证已过期");
                return;
            }
        }
        // The face frame is taken at the moment the card is read, so the comparison uses the face
        // in front of the camera at that time.
        faceData = mCaremaFragment.getFaceFrame();
        if (null != faceData && faceData.length != 0) {
            facePhoto = BitmapFactory.decodeByteArray(faceData, 0, faceData.length);
            mActivityUtil.readVoice("shuaka");
            idCardPhotoImg.setImageBitmap(idcard.getPhoto());
            facePhtotoImg.setImageBitmap(facePhoto);


            // With read-only mode on, no face or fingerprint check runs and comparisonResult is
            // left as it was; the visit is only uploaded and recorded.
            if (!AppState.readIdCardOnly) {// 未选中只读取身份证信息时进行人脸比对

                // The card photo is compressed to JPEG at quality 90 and given to the comparison
                // helper with the raw camera bytes; resuming the thread starts the comparison that
                // ends in faceComparisonSuccess.
                faceComparisonSdkUtil.setComparisonData(
                        ImgUtil.bitmapToByte(idcard.getPhoto(), Bitmap.CompressFormat.JPEG, 90),
                        faceData);
                mFaceComparisonThread.resume();
            } else {

                // 上传
                request();

                // After 2000 ms the photos are reset and a success toast is shown.
                mActivityUtil.handlerCallBack(2000, new Callback() {
                    @Override
                    public void callBack() {
                        restoreView();
                        mActivityUtil.showToast("录入数据成功");
                    }
                });

                Log.i("xxl", "判断只读取身份证信息的复选框是否选中");

            }

        } else {
            //人脸抓拍图片为空判断
            errorIndex(-103);
        }
    }

    /**
     * 人脸比对成功
     */
    @Override
    public void faceComparisonSuccess() {

        //比对成功
        mFaceComparisonThread.suspend();//停止人脸比对线程
        // The capture thread is null when fingerprints are disabled or no reader was built, hence
        // the check.
        if (mFingerprintThread != null) {
            mFingerprintThread.suspend();//停止指纹线程
        }
        fingerprint = false;
        // The fingerprint round runs only if the card reports fingerprint support and the setting
        // is on; either one missing leads straight to success.
        if (cardInfo.isSupportFingerprint()&&AppState.fingerprintEnabled) {
            //要进行指纹比对

            if (isZAZLIBFingerprint) {
                // The alternate helper takes a list of templates made from the card's fingerprint
                // bytes, while the primary helper takes a map built by itself.
                featureList = APPCommonUtil.getInstance().getFingerByteList(cardInfo.getFingerprint());
                fingerprintXZSdkUtil.setTemplates(featureList);
            } else {
                idcardFeatureMap = mFingerprintSdkUtil.setIdcardFeatureMap(cardInfo.getFingerprint());
                mFingerprintSdkUtil.setMapTemplate(idcardFeatureMap);

            }
            // Resuming capture starts the round; the next image arrives in
            // resultFingerprintImageBytes.
            mFingerprintThread.resume();//开启指纹线程
            mActivityUtil.showToast("请录入指纹");
            mActivityUtil.readVoice("zhiwen");
        } else {
            //不需要指纹比对
            comparisonSuccess();
            request();
        }
    }

    /**
     * Replaced with a new list on each fingerprint round of the alternate reader.
     */
    private List<byte[]> featureList = new ArrayList<>();


    /**
     * 比对成功
     */
    private void comparisonSuccess() {
        // Written to shared state so later uploads and records carry a passed result.
        AppState.comparisonResult = "1";//认证状态：1成功
        mActivityUtil.readVoice("pass");
        mActivityUtil.showToast("比对通过");
        gif(R.mipmap.rightgou, true);
        entrance();
    }

    /**
     * gif打钩动画
     */
    public void gif(int resourceId, final boolean isInitView) {
        img_gif.setVisibility(View.VISIBLE);
        // Glide loads the drawable as an animated GIF and caches the decoded source on disk.
        Glide.with(mContext).load(resourceId).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_gif);
        Log.i("xxl", "打钩打叉");
        // After 2000 ms the GIF view is hidden; with isInitView true the photos are also reset to
        // the placeholder.
        mActivityUtil.handlerCallBack(2000, new Callback() {
            @Override
            public void callBack() {
                //动作执行完毕
                if (isInitView) {
                    restoreView();
                }

                img_gif.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 门禁打开，5秒后关闭
     */
    public void entrance() {
        // Both outputs are opened on the calling thread; a new thread sleeps 5000 ms and closes
        // them. Each success starts its own thread, so two successes within five seconds close the
        // outputs five seconds after the first one.
        appCommonUtil.accessControlOneOpen();
        appCommonUtil.accessControlTwoOpen();

        new Thread(new Runnable() {
            public void run() {
                try {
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
     * 恢复页面为初始化状态
     */
    private void restoreView() {
        // Both image views go back to the same placeholder portrait.
        idCardPhotoImg.setImageResource(R.mipmap.witness_headportrait);
        facePhtotoImg.setImageResource(R.mipmap.witness_headportrait);
    }

    /**
     * 指纹数据回调，开始指纹比对
     */
    @Override
    public void resultFingerprintImageBytes(byte[] fingerImageData) {
        // Images that arrive after a match are ignored; otherwise capture is suspended so only
        // this image is compared.
        if (!fingerprint) {

            mFingerprintThread.suspend();
            // The image goes to whichever helper initFingerprintReader built, and the comparison
            // thread is then resumed to match it against the templates set in
            // faceComparisonSuccess.
            if (isZAZLIBFingerprint) {
                fingerprintXZSdkUtil.setTemplate(fingerImageData);

            } else {
                mFingerprintSdkUtil.setTemplate(fingerImageData);

            }
            mFingerprintComparisonThread.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The face and card threads are stopped before the card device is closed, and the
        // fingerprint reader is released last through the same path onResume uses.
        mFaceComparisonThread.stop();
        mIDCardThread.stop();
        mIDCardReader.idCardClose();
        releaseFingerprintReader();
    }


}
