/*
 * Holds one shared helper for activity chores, rebound to the context passed by each getInstance
 * call. It launches activities through one reused Intent, shows a single Toast and a spinner
 * dialog, and plays six preloaded sounds through a SoundPool. It also loads saved settings into
 * AppState, reads the Wi-Fi IP and screen metrics, and runs a delayed callback. getWindow and
 * startActivity with finishCurrent cast the context to Activity, so the latest getInstance must
 * have passed one.
 */
package com.quanovex.idauthentication.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.api.callback.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 这个工具类通常用于封装一些与activity操作、行为相关的方法。
 * 你可以把一些通用的操作抽象到这个类中，比如启动一个新的activity，动态获取屏幕的高宽度信息，获取手机的WLAN ip等。
 *
 */
public class ActivityUtils {
    private static ActivityUtils mActivityUtil;
    public static final String DIALOG_TEXT = "请稍后...";
    public Map<String, Integer> poolMap;
    public SoundPool sndPool;
    private Context mContext;
    private Intent mIntent;
    private Toast mToast;
    private String mVoice = "";
    private int mStreamId;
    private ProgressDialog loadingDialog = null;

    /**
     * Every call swaps in the given context and runs initData again, so the intent and toast are
     * rebuilt for that context; the sound pool is made and loaded once.
     */
    public static ActivityUtils getInstance(Context context) {
        if (null == mActivityUtil) {
            synchronized (ActivityUtils.class) {
                if (null == mActivityUtil) {
                    mActivityUtil = new ActivityUtils();
                }
            }
        }
        mActivityUtil.mContext = context;
        mActivityUtil.initData();
        return mActivityUtil;
    }

    public void initData() {
        mIntent = new Intent();
        mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        if (sndPool != null) {
            return;
        }
        // Reached only on the first initData because of the sndPool check, so sounds stay loaded
        // against the first context.
        poolMap = new HashMap<>();
        // The pool plays at most one stream at a time; readVoice also stops the previous stream
        // before starting another.
        sndPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        initSoundPool();
    }

    /**
     * 初始化音效
     */
    public void initSoundPool() {
        poolMap.put("shuaka", sndPool.load(mContext, R.raw.dong, 1));
        poolMap.put("pass", sndPool.load(mContext, R.raw.pass, 1));
        poolMap.put("nopass", sndPool.load(mContext, R.raw.nopass, 1));
        poolMap.put("noface", sndPool.load(mContext, R.raw.noface, 1));
        poolMap.put("zhiwen_fail", sndPool.load(mContext, R.raw.zhiwen_fail, 1));
        poolMap.put("zhiwen", sndPool.load(mContext, R.raw.zhiwen, 1));
    }

    public void initSettings() {

        // Every value has a default, so with no saved file the server fields are empty, switches
        // are off and threshold is 0.7. licenceCode falls back to its current AppState value, and
        // a saved threshold that is not a number makes parseFloat throw.
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("InitSettings", Context.MODE_PRIVATE);

        AppState.serverIp = sharedPreferences.getString("ip", "");
        AppState.serverPort = sharedPreferences.getString("port", "");
        AppState.deviceName = sharedPreferences.getString("deviceName", "");
        AppState.fingerprintEnabled = sharedPreferences.getBoolean("isFingerpint", false);
        AppState.uploadEnabled = sharedPreferences.getBoolean("isNetworkChk", false);
        AppState.threshold = Float.parseFloat(sharedPreferences.getString("threshold", "0.7"));
        AppState.readIdCardOnly = sharedPreferences.getBoolean("onlyidCard", false);
        AppState.company = sharedPreferences.getString("company", "");
        AppState.messager = sharedPreferences.getString("messager", "");
        AppState.userName = sharedPreferences.getString("userName", "");
        AppState.userPwd = sharedPreferences.getString("userPwd", "");
        AppState.isSignOut = sharedPreferences.getBoolean("isSignOut", false);
        AppState.activeCode = sharedPreferences.getString("activecode", "");
        AppState.licenceCode = sharedPreferences.getString("licenceCode", AppState.licenceCode);
    }

    /**
     * 得到WLAN IP
     */
    public String getIp() {
        // With Wi-Fi off this returns the loopback string; with Wi-Fi on but not connected,
        // getIpAddress may be zero, which formats as 0.0.0.0.
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            return intToIp(ipAddress);
        } else {
            return "127.0.0.1";
        }
    }

    /**
     * 将32位整数型Ip表示 转为字符串型Ip
     *
     * @param ipInt
     */
    private String intToIp(int ipInt) {
        StringBuilder sb = new StringBuilder();
        // The lowest byte is written first, so 0x04030201 becomes 1.2.3.4. Masking with 0xFF after
        // each shift removes the sign bits that >> copies in for negative values.
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 获得窗口宽度和高度
     *
     * @return 返回一个宽度和高度信息的对象
     */
    public DisplayMetrics getWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public void showDialog(Context context, String msg) {
        // Each call builds a new dialog and replaces the field, so dismissLoading only reaches the
        // latest one; back can cancel it, but touches outside cannot.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 使用SoundPool
     */
    @SuppressWarnings("deprecation")
    public void readVoice(String voice) {
        // mVoice is empty only before the first play, so afterwards the previous stream is always
        // stopped first. voice must be a key from initSoundPool, since an unknown key gets null,
        // which throws when unboxed.
        if (!mVoice.equals(""))
            sndPool.stop(mStreamId);
        // 播放 1.播放声音 的文件 id ，2 左声道1.0 右声道 1.0 ，3 优先级0 ，4 循环次数0 ，5、速率 1.0f
        mStreamId = sndPool.play(poolMap.get(voice), 1, 1, 0, 0, 1);
        mVoice = voice;
    }

    /**
     * 显示一个Toast信息
     *
     * @param toastText 信息内容
     */
    public void showToast(String toastText) {
        // Reusing one Toast makes rapid calls replace the shown text instead of queueing several
        // toasts.
        if (null == mToast) {
            mToast = Toast.makeText(mContext, "", Toast.LENGTH_SHORT);
        }
        mToast.setText(toastText);
        mToast.show();
    }

    /**
     * 根据传入的class启动相应的Activity
     *
     * @param cls   要启动的Activity
     * @param extra 传递给Activity的参数
     * @param finishCurrent 是否结束当前Activity
     */
    public void startActivity(Class cls, Bundle extra, Boolean finishCurrent) {
        // Extras merge into the reused Intent, so earlier extras stay unless overwritten; every
        // getInstance call, through initData, gives a fresh Intent.
        mIntent.setClass(mContext, cls);
        if (null != extra) {
            mIntent.putExtras(extra);
        }
        mContext.startActivity(mIntent);
        if (finishCurrent) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * 延时执行callBack方法
     *
     * @param time     延时时间
     * @param callBack 回调方法
     */
    public void handlerCallBack(int time, final Callback callBack) {
        // The Handler binds to the calling thread's Looper, so this must run on a thread with one,
        // such as the main thread. time is in milliseconds, and the callback runs once on that
        // thread.
        new Handler() {
            public void handleMessage(Message msg) {

                super.handleMessage(msg);
                callBack.callBack();
            }

        }.sendEmptyMessageDelayed(0, time);
    }

}
