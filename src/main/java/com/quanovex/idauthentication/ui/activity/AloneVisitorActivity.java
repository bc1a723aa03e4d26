/*
 * Runs the visitor check-in screen. A card-reader thread delivers ID card data to
 * resultIDCardInformation, which takes the current face frame from the camera fragment and passes
 * the card photo and that frame to the face comparison thread. On a match, faceComparisonSuccess
 * starts a lookup by card number; its answer comes back through requestSuccess. For type 205,
 * requestSuccess builds an InterviewerEntity and opens AloneIntervieweeActivity. cardInfo and
 * faceData are saved when a card is read and used in these later callbacks, and errorIndex reopens
 * the reader on every error. The settings button replaces the department and employee tables with
 * rows imported from Excel files on internal storage.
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

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.api.error.ErrorCallback;
import com.quanovex.idauthentication.api.excel.ImportResultCallback;
import com.quanovex.idauthentication.api.card.ConfigBuilder;
import com.quanovex.idauthentication.api.card.EntityBuilder;
import com.quanovex.idauthentication.api.card.IdCardCallback;
import com.quanovex.idauthentication.contract.callback.ResultCallback;
import com.quanovex.idauthentication.api.visitor.VisitorParamsBuilder;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.DepartmentEntity;
import com.quanovex.idauthentication.bean.InterviewerEntity;
import com.quanovex.idauthentication.bean.UserInfoEntity;
import com.quanovex.idauthentication.task.ContactsTask;
import com.quanovex.idauthentication.task.InterviewerTask;
import com.quanovex.idauthentication.gen.DepartmentEntityDao;
import com.quanovex.idauthentication.gen.UserInfoEntityDao;
import com.quanovex.idauthentication.ui.fragment.FaceDetectFragment;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.BaseThreadUtil;
import com.quanovex.idauthentication.utils.ErrorInformationUtil;
import com.quanovex.idauthentication.utils.FaceComparisonSdkUtil;
import com.quanovex.idauthentication.utils.IDCardReaderSdkUtil;
import com.quanovex.idauthentication.utils.ImportExcelDataUtil;
import com.quanovex.idauthentication.utils.PicassoImageLoaderUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/*****************************************************************
 * 来访登记
 ******************************************************************/
public class AloneVisitorActivity extends BaseActivity implements View.OnClickListener, ResultCallback, ErrorCallback, IdCardCallback {
    private final String TAG = "AloneVisitorActivity";
    private final APPCommonUtil commonUtil = APPCommonUtil.getInstance();

    private Context mContext;
    private ConfigBuilder idCardInfoSQLPresenterAPI;                    //实体插入配置化操作API
    private EntityBuilder idCardInfoSQLEntityAPI;                        //实体配置化操作API
    private UserInfoEntityDao userInfoEntityDao;
    private VisitorParamsBuilder visitorPresenterAPI;

    private IDCardReaderSdkUtil mIDCardReader;
    /**
     * Last card delivered by the reader; kept so the later comparison and lookup callbacks can use
     * its number and photo.
     */
    private IDCard cardInfo;
    private FaceDetectFragment mCaremaFragment;                         //相机预览Fragment
    private FaceComparisonSdkUtil faceComparisonSdkUtil;        //人脸识别SDKUtil
    /**
     * Camera frame captured when the card was read; reused to build the entity sent to the next
     * screen.
     */
    private byte[] faceData;

    /**
     * Worker threads returned by the SDK helpers; they are resumed, suspended and stopped from
     * this activity's callbacks.
     */
    private BaseThreadUtil mIDCardThread;
    private BaseThreadUtil mFaceComparisonThread;

    /******************************
     * 页面控件
     **************************/
    //背景 + 时间
    private Banner backgroundFLayout;
    private TextClock timeTextClock,
            dataTextClock;
    //按钮：转换相机  设置中心
    private RelativeLayout settingsIpRLayout;
    private ImageButton cameraChangeImgBtn,
            settingsImgBtn;
    /*******************************
     * 背景参数
     ******************************/
    private final int BACKGROUND_IMG_CHANGE_TIME = 5000;

    @Override
    public int initLayoutView() {
        return R.layout.activity_visitor;
    }

    @Override
    public void initView() {
        backgroundFLayout = (Banner) this.findViewById(R.id.fLayout_visitor_background);
        timeTextClock = (TextClock) this.findViewById(R.id.textClock_visitor_time);
        dataTextClock = (TextClock) this.findViewById(R.id.textClock_visitor_data);
        settingsIpRLayout = (RelativeLayout) this.findViewById(R.id.rlayout_visitor_settingsIp);
        cameraChangeImgBtn = (ImageButton) this.findViewById(R.id.imgBtn_visitor_cameraChange);
        settingsImgBtn = (ImageButton) this.findViewById(R.id.imgBtn_visitor_settings);
        settingsImgBtn.setVisibility(View.VISIBLE);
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
        visitorPresenterAPI = new ContactsTask();
        idCardInfoSQLPresenterAPI = new InterviewerTask(this);
        idCardInfoSQLEntityAPI = new InterviewerEntity();
        // departmentEntityDao is a field declared further down, beside the department-list
        // section.
        departmentEntityDao = AppContext.getInstance().getDaoSession().getDepartmentEntityDao();
        userInfoEntityDao = AppContext.getInstance().getDaoSession().getUserInfoEntityDao();

        // The clock and background need the views from initView, which BaseActivity runs before
        // initData.
        initTextClock();
        initBackground();
        // The face reader is set up before the card reader, so the comparison thread exists before
        // the first card can arrive.
        initFaceReader();
        initIdCardReader();

        mActivityUtil.initSettings();
        // Card reading starts only here, after every helper and thread above exists.
        mIDCardThread.resume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_visitor_settingsIp:
                Bundle bundle = new Bundle();
                bundle.putInt("index", 903);
                mActivityUtil.startActivity(SettingsActivity.class, bundle, false);
                break;
            case R.id.imgBtn_visitor_settings:
                // This loading dialog is dismissed only in the employee import's requestComplete;
                // the department import just logs when it finishes.
                mActivityUtil.showDialog(mContext, "请稍后...");
                // Both imports are started one after the other, and nothing here orders their
                // completion.
                readDepartmentExcel();
                readPersonnelExcel();
                break;
            case R.id.imgBtn_visitor_cameraChange:
                mCaremaFragment.switchCamera();
                break;
        }
    }

    /*********************************************
     * 初始化背景图
     ***************************************************/
    private List<Integer> getBackgroundImages() {
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.mipmap.background_one);
        list.add(R.mipmap.background_two);
        list.add(R.mipmap.background_three);

        return list;
    }

    /**
     * The images are scaled to the full screen size and rotate every BACKGROUND_IMG_CHANGE_TIME ms
     * (5000).
     */
    private void initBackground() {
        DisplayMetrics metrics = mActivityUtil.getWindow();
        backgroundFLayout.setBannerStyle(0)
                .setImageLoader(new PicassoImageLoaderUtil(metrics.widthPixels, metrics.heightPixels))
                .setImages(getBackgroundImages())
                .setDelayTime(BACKGROUND_IMG_CHANGE_TIME)
                .start();
    }

    /******************************************************
     * 部门列表
     ***********************************/
    private DepartmentEntityDao departmentEntityDao;

    /*********************************
     * 展示相机预览画面
     ************************************/
    private void showCameraPreview() {
        mCaremaFragment = FaceDetectFragment.newInstance(300, 300, 0.7, 1.0);
        // Puts the camera preview into the fragment_visitor_face container and keeps a reference
        // for face frames and camera switching.
        getFragmentManager().beginTransaction().replace(R.id.fragment_visitor_face, mCaremaFragment).commit();
    }

    /***********************************
     * 初始化人脸识别SDK
     ********************************************/
    private void initFaceReader() {
        showCameraPreview();
        //初始化人脸识别sdk
        faceComparisonSdkUtil = new FaceComparisonSdkUtil(mContext, this);
        //获取人脸识别sdk线程
        mFaceComparisonThread = faceComparisonSdkUtil.startFaceComparisonThread();
    }

    /***********************************
     * 初始化身份证阅读器
     ********************************************/
    private void initIdCardReader() {
        mIDCardReader = new IDCardReaderSdkUtil(mContext, this);
        //接通电源
        mIDCardReader.idCardPowerOn();
        //打开读取
        mIDCardReader.idCardOpen();
        //获取身份证读卡器阅读线程
        mIDCardThread = mIDCardReader.startIDCardReaderThread(TAG, true, this);
    }

    /**********************
     * 初始化时钟
     *******************************/
    private void initTextClock() {
        // Sets 24-hour patterns on the 12-hour format, so time shows as HH:mm even when the device
        // uses 12-hour mode.
        timeTextClock.setFormat12Hour("HH:mm");
        dataTextClock.setFormat12Hour("yyyy/MM/dd EEEE");
    }

    /************************************************
     *  读取部门 Excel
     **************************/
    private void readDepartmentExcel() {
        // Existing rows are cleared first, so after the import the table holds only rows delivered
        // from the file.
        departmentEntityDao.deleteAll();
        // The empty braces create an anonymous subclass, so DepartmentEntity stays recorded as its
        // generic superclass type argument.
        new ImportExcelDataUtil<DepartmentEntity>() {
        }
                .filePath(commonUtil.getInnerSDCardPath() + "/department.xlsx")
                .result(new ImportResultCallback<DepartmentEntity>() {
                    @Override
                    public void resultExcelEntity(DepartmentEntity departmentEntity) {
                        // Each parsed row is inserted as it arrives; rows are not collected first.
                        departmentEntityDao.insert(departmentEntity);
                    }

                    @Override
                    public void errorIndex(int position) {
                        // Row errors go through the activity's errorIndex, which also reopens the
                        // card reader.
                        AloneVisitorActivity.this.errorIndex(position);
                    }

                    @Override
                    public void requestComplete() {
                        Log.i("TAG", "DepartmentEntity_excel数据读取完毕");
                    }
                }).start();
    }
    /************************************************
     *  读取员工信息 Excel
     **************************/
    private void readPersonnelExcel() {
        userInfoEntityDao.deleteAll();
        new ImportExcelDataUtil<UserInfoEntity>() {
        }
                .filePath(commonUtil.getInnerSDCardPath() + "/userinfo.xlsx")
                .result(new ImportResultCallback<UserInfoEntity>() {
                    @Override
                    public void resultExcelEntity(UserInfoEntity userInfoEntity) {
                        userInfoEntityDao.insert(userInfoEntity);
                    }

                    @Override
                    public void errorIndex(int position) {
                        AloneVisitorActivity.this.errorIndex(position);
                    }

                    @Override
                    public void requestComplete() {
                        mActivityUtil.dismissLoading();
                        mActivityUtil.showToast("excel数据读取完毕");
                    }
                }).start();
    }

    /*****************************************************
     * Presenter回调错误码处理
     ***************************************************/
    @Override
    public void errorIndex(int position) {
        // The reader is closed while a comparison runs, so every error path reopens it to accept
        // the next card.
        mIDCardReader.idCardOpen();
        switch (position) {
            case -207:
                mActivityUtil.showToast(ErrorInformationUtil.getErrorInformation(-207));
                break;
            case -102:
                // Falls through on purpose: the "nopass" voice plays, then the default branch
                // shows the text for -102.
                mActivityUtil.readVoice("nopass");
                // 继续显示错误信息
            default:
                mActivityUtil.showToast(ErrorInformationUtil.getErrorInformation(position));
                break;
        }
    }

    /*****************************************************
     * 人脸对比完成返回
     **********************************/
    @Override
    public void faceComparisonSuccess() {
        // Suspended so the thread stops comparing until resultIDCardInformation sets new data and
        // resumes it.
        mFaceComparisonThread.suspend();

        mActivityUtil.showToast("比对通过");
        mActivityUtil.readVoice("pass");

        // Runs operation 63 with the card number. InterviewerTask was given this activity, so its
        // result comes back through requestSuccess or errorIndex.
        idCardInfoSQLPresenterAPI.setOperate(63).setValue(cardInfo.getNumber()).execute();
    }

    /*****************************************************
     * 请求后台接口成功返回
     **********************************/
    @Override
    public void requestSuccess(int type, Object t) {
        switch (type) {
            //重置请求成功返回
            case 204:
                // Reopens the reader that was closed when the card was read, so the next visitor
                // can swipe.
                mIDCardReader.idCardOpen();
                mActivityUtil.showToast("签离成功");
                break;
            //根据身份证查询用户信息返回
            case 205:
                // Built from the cardInfo and faceData saved in resultIDCardInformation; the
                // returned object t is not read.
                InterviewerEntity entity = (InterviewerEntity) idCardInfoSQLEntityAPI.setIDCard(cardInfo).setFaceBytes(faceData).build();
                Bundle bundle = new Bundle();
                bundle.putSerializable("InterviewerEntity", entity);
                mActivityUtil.startActivity(AloneIntervieweeActivity.class, bundle, true);
                break;
        }
    }

    /************************************************
     * 获取身份证信息
     **************************/
    @Override
    public void resultIDCardInformation(IDCard idCard) {
        cardInfo = idCard;
        // The face frame is taken when the card arrives, so the photo compared is the one shown at
        // swipe time.
        faceData = mCaremaFragment.getFaceFrame();
        if (faceData == null || faceData.length == 0) {
            // With no frame, errorIndex reports -103 and reopens the reader; no comparison starts.
            errorIndex(-103);
        } else {
            // Closed so no further card is read while this comparison runs; success and error
            // paths reopen it.
            mIDCardReader.idCardClose();
            mActivityUtil.readVoice("shuaka");
            // The card photo is compressed to JPEG at quality 90 and passed first; the live frame
            // is passed second.
            faceComparisonSdkUtil.setComparisonData(
                    ImgUtil.bitmapToByte(cardInfo.getPhoto(), Bitmap.CompressFormat.JPEG, 90),
                    faceData
            );
            // Resumed only after the comparison data is set.
            mFaceComparisonThread.resume();
        }
    }

    /**
     * Activity 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both worker threads are stopped and the reader is closed when the screen goes away.
        mFaceComparisonThread.stop();
        mIDCardThread.stop();
        mIDCardReader.idCardClose();
    }

}
