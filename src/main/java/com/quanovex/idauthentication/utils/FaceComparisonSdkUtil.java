/*
 * Compares a live face photo with an ID card photo using the CloudwalkLocalSDK and reports the
 * outcome through an ErrorCallback. Two entry paths share the same steps. The polling
 * BaseThreadUtil from startFaceComparisonThread() acts once each time setComparisonData raises the
 * faceComparison flag, while startFaceComparisonThread(byte[], byte[]) runs one AsyncTask at once.
 * Each path extracts features from both photos, verifies them, stores the score in
 * AppConfig.faceScore and checks it against AppState.threshold. The verdict travels as a Message
 * to mHandler, which calls faceComparisonSuccess() or errorIndex(-102) on the handler's thread.
 */
package com.quanovex.idauthentication.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.cloudwalk.sdk.CloudwalkLocalSDK;
import cn.cloudwalk.sdk.FeatureBean;
import cn.cloudwalk.sdk.VerifyBean;

import com.quanovex.idauthentication.AppConfig;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.api.error.ErrorCallback;

public class FaceComparisonSdkUtil {

    private static final String TAG = "FaceComparisonSdkUtil.class";
    /**
     * Holds the application context rather than the caller's context, so this helper keeps no
     * reference to an activity.
     */
    private Context mContext;

    private CloudwalkLocalSDK mCloudwalkSDK;

    // 人脸识别比对结果
    private static final int FACECOMPARISON_SUCCESS = 1;
    private static final int FACECOMPARISON_FAIL = 2;

    private Boolean mThreadIng;

    // 人脸是否比对中; volatile, so the polling thread that sees it raised also sees the photos
    private volatile int faceComparison = 0;

    // 人脸比对 API
    private ErrorCallback faceComparisonCallBackAPI;
    // 身份证图片
    private byte[] idcardPhoto;
    // 人脸照片
    private byte[] facePhoto;

    /**
     * The SDK singleton is initialized here with the licence code and AppConfig options, so an
     * instance must exist before either comparison path extracts features.
     */
    public FaceComparisonSdkUtil(Context context, ErrorCallback faceComparisonCallBackAPI) {
        mContext = context.getApplicationContext();
        this.faceComparisonCallBackAPI = faceComparisonCallBackAPI;
        mCloudwalkSDK = CloudwalkLocalSDK.getInstance(context);
        mCloudwalkSDK.cwInit(AppState.licenceCode, AppConfig.faceSdkOptions, AppConfig.faceSdkResource, AppConfig.faceSdkMode);
    }

    /**
     * 获取身份证信息
     *
     * @param oldContent 信息
     * @param key        需要的key
     * @return String
     */
    private String getIdCardInfo(String oldContent, String key) {
        return oldContent;
    }

    /**
     * 设置图片内容
     *
     * @param idcardPhoto 身份证
     * @param facePhoto   人脸图片数据
     */
    public void setComparisonData(byte[] idcardPhoto, byte[] facePhoto) {
        // The flag is raised after the photos, so the polling thread never sees it before them
        // and compares stale or null arrays.
        this.idcardPhoto = idcardPhoto;
        this.facePhoto = facePhoto;
        faceComparison = 1;
    }

    /**
     * Builds a BaseThreadUtil whose process() does work only while the flag is 1 and otherwise
     * returns at once. How often process() is called is decided by BaseThreadUtil.
     */
    public BaseThreadUtil startFaceComparisonThread() {
        BaseThreadUtil baseThread = new BaseThreadUtil("", 0, true) {
            @Override
            public void process() {
                if (faceComparison == 1) {
                    // The flag is cleared before the work starts. A setComparisonData call made
                    // during a comparison therefore sets it again and causes one more run instead
                    // of being lost.
                    faceComparison = 0;

                    long startTime = System.currentTimeMillis();
                    FeatureBean faceFeature = mCloudwalkSDK.cwGetFeature(facePhoto);
                    Log.e("TAG", "最佳人脸特征:" + (System.currentTimeMillis() - startTime));

                    long idcardStartTime = System.currentTimeMillis();
                    FeatureBean idcardFeature = mCloudwalkSDK.cwGetFeature(idcardPhoto);
                    Log.e("TAG", "身份证提取特征:" + (System.currentTimeMillis() - idcardStartTime));
                    Message message = Message.obtain();
                    // Both extractions must return 0. If either fails, verification is skipped and
                    // FAIL is sent.
                    if (faceFeature.ret == 0 && idcardFeature.ret == 0) {
                        VerifyBean bean = mCloudwalkSDK.cwVerify(faceFeature.fea, idcardFeature.fea);
                        Log.e("TAG", "人脸特征耗时:" + (System.currentTimeMillis() - FaceComparisonSdkUtil.this.comparisonStartTime));

                        if (bean.ret == 0) {
                            float score = bean.score;
                            // The score is written to the static AppConfig.faceScore before the
                            // threshold check, so it is recorded for both a pass and a fail.
                            AppConfig.faceScore = score;
                            Log.e("TAG", "比对分数:" + score);

                            // The match must be strictly greater than the threshold. A score equal
                            // to AppState.threshold counts as failure.
                            if (score > AppState.threshold) {
                                message.what = FACECOMPARISON_SUCCESS;

                            } else {
                                message.what = FACECOMPARISON_FAIL;

                            }
                            // The result is posted rather than the callback being invoked
                            // directly, so the callback runs on mHandler's thread and not on this
                            // worker.
                            mHandler.sendMessage(message);
                        } else {
                            // A verify error is reported as the same FAIL as a low score.
                            message.what = FACECOMPARISON_FAIL;
                            mHandler.sendMessage(message);
                        }
                    } else {
                        message.what = FACECOMPARISON_FAIL;
                        mHandler.sendMessage(message);
                    }

                }
            }
        };
        return baseThread;
    }


    /**
     * Set only by the one-shot entry point and read by the timing logs in both paths.
     */
    long comparisonStartTime;

    /**
     * Writes the same photo fields that the polling path reads but leaves the faceComparison flag
     * alone, so it does not trigger the polling thread. Each call creates and executes a new
     * AsyncTask.
     */
    public void startFaceComparisonThread(byte[] idcardPhoto, byte[] facePhoto) {
        this.idcardPhoto = idcardPhoto;
        this.facePhoto = facePhoto;
        comparisonStartTime = System.currentTimeMillis();
        new FaceComparisonThread().execute();
    }

    /**
     * Inner class, so it reads the outer photo fields, the SDK and mHandler directly. Its steps
     * match process().
     */
    class FaceComparisonThread extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            long startTime = System.currentTimeMillis();
            FeatureBean faceFeature = mCloudwalkSDK.cwGetFeature(facePhoto);
            Log.e("TAG", "最佳人脸特征:" + (System.currentTimeMillis() - startTime));

            long idcardStartTime = System.currentTimeMillis();
            FeatureBean idcardFeature = mCloudwalkSDK.cwGetFeature(idcardPhoto);
            Log.e("TAG", "身份证提取特征:" + (System.currentTimeMillis() - idcardStartTime));
            Message message = Message.obtain();
            if (faceFeature.ret == 0 && idcardFeature.ret == 0) {
                VerifyBean bean = mCloudwalkSDK.cwVerify(faceFeature.fea, idcardFeature.fea);
                Log.e("TAG", "人脸特征耗时:" + (System.currentTimeMillis() - FaceComparisonSdkUtil.this.comparisonStartTime));

                if (bean.ret == 0) {
                    float score = bean.score;
                    AppConfig.faceScore = score;
                    Log.e("TAG", "比对分数:" + score);

                    // Example: with a threshold of 0.8, a score of 0.81 passes and a score of 0.8
                    // fails.
                    if (score > AppState.threshold) {
                        message.what = FACECOMPARISON_SUCCESS;

                    } else {
                        message.what = FACECOMPARISON_FAIL;

                    }
                    mHandler.sendMessage(message);
                } else {
                    message.what = FACECOMPARISON_FAIL;
                    mHandler.sendMessage(message);
                }
            } else {
                message.what = FACECOMPARISON_FAIL;
                mHandler.sendMessage(message);
            }

            // Nothing is returned because the result has already been delivered through mHandler,
            // not through onPostExecute.
            return null;
        }


    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * that thread needs a Looper, and the callbacks run on it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FACECOMPARISON_SUCCESS:
                    faceComparisonCallBackAPI.faceComparisonSuccess();
                    break;
                case FACECOMPARISON_FAIL:
                    // ErrorInformationUtil maps -102 to the face comparison failure message.
                    // Extraction errors, verify errors and low scores all arrive with this same
                    // code, so a caller cannot tell them apart.
                    faceComparisonCallBackAPI.errorIndex(-102);
                    break;

            }


        }
    };


}
