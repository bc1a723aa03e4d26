/*
 * Drives the visitor kiosk: a rotating background, clocks, a camera preview, and two worker
 * threads for reading ID cards and comparing faces. A card read calls resultIDCardInformation,
 * which grabs the current face frame. If there is no frame it reports error -103. Otherwise it
 * closes the reader, hands the card photo and the frame to the comparer, and resumes the
 * comparison thread. On a match, a sign-out request (code 204) is sent with the card number. If it
 * fails, the contacts are fetched (code 205), and IntervieweeActivity is opened with the list and
 * the face frame. requestSuccess and errorIndex both reopen the reader so the next card can be
 * read. cardInfo and faceData carry the visitor's data between these callbacks.
 */
package com.quanovex.idauthentication.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import cn.cloudwalk.libproject.util.ImgUtil;
import cn.com.aratek.idcard.IDCard;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.api.error.ErrorCallback;
import com.quanovex.idauthentication.api.card.IdCardCallback;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.visitor.VisitorParamsBuilder;
import com.quanovex.idauthentication.bean.ResultEntity;
import com.quanovex.idauthentication.task.ContactsTask;
import com.quanovex.idauthentication.ui.fragment.FaceDetectFragment;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.BaseThreadUtil;
import com.quanovex.idauthentication.utils.ErrorInformationUtil;
import com.quanovex.idauthentication.utils.FaceComparisonSdkUtil;
import com.quanovex.idauthentication.utils.IDCardReaderSdkUtil;
import com.quanovex.idauthentication.utils.PicassoImageLoaderUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * ClassName VisitorActivity
 * Function : 访客界面
 */

public class VisitorActivity extends BaseActivity implements View.OnClickListener, ResultCallback, ErrorCallback, IdCardCallback {
    private final String TAG = "VisitorActivity";
    private final APPCommonUtil commonUtil = APPCommonUtil.getInstance();
    /**
     * The banner interval in milliseconds, 5 × 1000 = 5000.
     */
    private final int BACKGROUND_IMG_CHANGE_TIME = 5 * 1000;

    private Context mContext;
    private VisitorParamsBuilder visitorPresenterAPI;
    private FaceComparisonSdkUtil faceComparisonSdkUtil;
    private IDCardReaderSdkUtil mIDCardReader;
    private BaseThreadUtil mFaceComparisonThread;
    private BaseThreadUtil mIDCardThread;
    /**
     * Set by resultIDCardInformation. faceComparisonSuccess and the 205 branch read it, so they
     * rely on a card having been read first.
     */
    private IDCard cardInfo;
    /**
     * The camera frame taken when the card was read. It is reused both for the comparison and in
     * the bundle sent to IntervieweeActivity.
     */
    private byte[] faceData;

    private Banner backgroundFLayout;
    private RelativeLayout settingsIpRLayout;
    private TextClock timeTextClock;
    private TextClock dataTextClock;
    private ImageButton settingsImgBtn;
    private ImageButton cameraChangeImgBtn;

    private FaceDetectFragment mCaremaFragment;

    @Override
    public int initLayoutView() {
        return R.layout.activity_visitor;
    }

    @Override
    public void initView() {
        backgroundFLayout = (Banner) findViewById(R.id.fLayout_visitor_background);
        timeTextClock = (TextClock) findViewById(R.id.textClock_visitor_time);
        dataTextClock = (TextClock) findViewById(R.id.textClock_visitor_data);
        settingsIpRLayout = (RelativeLayout) findViewById(R.id.rlayout_visitor_settingsIp);
        settingsImgBtn = (ImageButton) findViewById(R.id.imgBtn_visitor_settings);
        cameraChangeImgBtn = (ImageButton) findViewById(R.id.imgBtn_visitor_cameraChange);
    }

    @Override
    public void initViewListener() {
        settingsIpRLayout.setOnClickListener(this);
        settingsImgBtn.setOnClickListener(this);
        cameraChangeImgBtn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContext = this;
        // ContactsTask is used as the request builder. The same instance serves both the 204 and
        // the 205 request.
        visitorPresenterAPI = new ContactsTask();
        initTextClock();
        initBackground();
        // initFaceReader creates mCaremaFragment, which resultIDCardInformation needs.
        // initIdCardReader creates mIDCardThread, which is resumed just below.
        initFaceReader();
        initIdCardReader();
        mActivityUtil.initSettings();
        //启动身份证扫描线程
        mIDCardThread.resume();
    }

    private List<Integer> getBackgroundImages() {
        List<Integer> idList = new ArrayList<>();
        idList.add(R.mipmap.background_one);
        idList.add(R.mipmap.background_two);
        idList.add(R.mipmap.background_three);
        return idList;
    }

    private void initBackground() {
        DisplayMetrics displayMetrics = mActivityUtil.getWindow();
        backgroundFLayout.setBannerStyle(0)
                .setImageLoader(new PicassoImageLoaderUtil(displayMetrics.widthPixels, displayMetrics.heightPixels))
                .setImages(getBackgroundImages())
                .setDelayTime(BACKGROUND_IMG_CHANGE_TIME)
                .start();
    }

    private void initFaceReader() {
        showCameraPreview();
        faceComparisonSdkUtil = new FaceComparisonSdkUtil(mContext, this);
        // The comparison thread handle is kept so it can be resumed after a card read, suspended
        // on a match and stopped in onDestroy.
        mFaceComparisonThread = faceComparisonSdkUtil.startFaceComparisonThread();
    }

    private void initIdCardReader() {
        mIDCardReader = new IDCardReaderSdkUtil(mContext, this);
        // The reader is powered on before it is opened, and the reading thread is started last.
        mIDCardReader.idCardPowerOn();
        mIDCardReader.idCardOpen();
        mIDCardThread = mIDCardReader.startIDCardReaderThread(TAG, true, this);
    }

    private void initTextClock() {
        // TextClock uses this pattern when the system is not in 24-hour mode. The pattern itself
        // still shows 24-hour "HH" hours.
        timeTextClock.setFormat12Hour("HH:mm");
        dataTextClock.setFormat12Hour("yyyy/MM/dd EEEE");
    }

    private void showCameraPreview() {
        mCaremaFragment = FaceDetectFragment.newInstance(300, 300, 0.7, 1.0);
        getFragmentManager().beginTransaction()
                .replace(R.id.fragment_visitor_face, mCaremaFragment)
                .commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both worker threads are stopped and then the reader is closed, the reverse of the set-up
        // order.
        mFaceComparisonThread.stop();
        mIDCardThread.stop();
        mIDCardReader.idCardClose();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_visitor_settingsIp:
                Bundle bundle = new Bundle();
                // With 903, SettingsActivity hides the MAC and device name rows, and its OK does
                // not open SelectModuleActivity.
                bundle.putInt("index", 903);
                mActivityUtil.startActivity(SettingsActivity.class, bundle, false);
                break;
            case R.id.imgBtn_visitor_cameraChange:
                mCaremaFragment.switchCamera();
                break;
        }
    }

    @Override
    public void faceComparisonSuccess() {
        // Suspended so that no further matches fire while the sign-out request is in flight.
        mFaceComparisonThread.suspend();
        mActivityUtil.showToast("比对通过");
        mActivityUtil.readVoice("pass");
        //签离
        visitorPresenterAPI.setParams(new String[]{"Visit_AndoridCardNoLeave", cardInfo.getNumber(), ""})
                .setRequestCode(204)
                .setRequestMethod(1)
                .setCallback(this)
                .execute();
    }

    @Override
    public void requestSuccess(int requestCode, Object entity) {
        // Reopens the reader closed in resultIDCardInformation, whichever request has answered.
        mIDCardReader.idCardOpen();
        Log.i("tag", "requestSuccess");
        switch (requestCode) {
            case 204:
                final ResultEntity result = (ResultEntity) entity;
                if (result.isResult()) {
                    mActivityUtil.showToast("签离成功");
                } else {
                    mActivityUtil.showDialog(mContext, "请稍后...");
                    visitorPresenterAPI.setParams(new String[]{"User_GetContacts", "10000"})
                            .setRequestCode(205)
                            .setRequestMethod(1)
                            .setCallback(this)
                            .execute();
                }
                break;
            case 205:
                mActivityUtil.dismissLoading();
                Log.i("tag", "被访人跳转");
                // The card travels through AppState.idCard, while the contact list and face frame
                // travel in the bundle.
                AppState.idCard = cardInfo;
                // The 205 reply must be an ArrayList, or this raw cast throws ClassCastException.
                ArrayList entities = (ArrayList) entity;
                Bundle bundle = new Bundle();
                bundle.putSerializable("ContactsEntitys", entities);
                bundle.putByteArray("faceData", faceData);
                mActivityUtil.startActivity(IntervieweeActivity.class, bundle, false);
                break;
        }
    }

    @Override
    public void errorIndex(int errorIndex) {
        mIDCardReader.idCardOpen();
        switch (errorIndex) {
            // Only -102 plays the "nopass" voice. Every error code still shows a toast built from
            // ErrorInformationUtil.
            case -102:
                mActivityUtil.readVoice("nopass");
                break;
        }
        mActivityUtil.showToast(ErrorInformationUtil.getErrorInformation(errorIndex));
    }

    @Override
    public void resultIDCardInformation(IDCard cardInfo) {
        this.cardInfo = cardInfo;
        //获取人脸数据
        faceData = mCaremaFragment.getFaceFrame();
        // A null frame and an empty frame are both treated as no face, giving error -103. In that
        // case the reader was never closed, and errorIndex reopens it.
        if (faceData == null || faceData.length == 0) {
            errorIndex(-103);
        } else {
            // The reader stays closed until requestSuccess or errorIndex reopens it, so no second
            // card read replaces cardInfo or faceData during the comparison.
            mIDCardReader.idCardClose();
            mActivityUtil.readVoice("shuaka");
            // The card photo is compressed to JPEG at quality 90 before it is compared with the
            // raw face frame.
            faceComparisonSdkUtil.setComparisonData(ImgUtil.bitmapToByte(cardInfo.getPhoto(),
                    Bitmap.CompressFormat.JPEG, 90), faceData);
            mFaceComparisonThread.resume();
        }
    }
}
