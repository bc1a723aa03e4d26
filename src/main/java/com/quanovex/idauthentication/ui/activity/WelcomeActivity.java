package com.quanovex.idauthentication.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.utils.AnimaUtil;
import com.quanovex.idauthentication.utils.PermissionsCheckerUtil;
import com.quanovex.idauthentication.utils.UnzipFromAssetsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class WelcomeActivity extends BaseActivity {
    private ImageView textImg;//欢迎文字图片，居下

    public ProgressDialog dialog = null;// ProgressDialog对象

    private final Handler mHandler = new MyHandler(this);
    private static final int REQUEST_CODE = 0; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private PermissionsCheckerUtil mPermissionsCheckerUtil;

    @Override
    public int initLayoutView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        textImg = findViewById(R.id.img_welcome_text);
    }
    @Override
    public void initViewListener() {

    }

    @Override
    public void initData() {
        //加载初始化信息
        mActivityUtil.initSettings();
        AppState.deviceMac =  appCommonUtil.getMac();//得到Mac地址
        AppState.deviceIp = mActivityUtil.getIp();//得到ip地址

        mPermissionsCheckerUtil = new PermissionsCheckerUtil(this);//授权判断工具
        // 缺少权限时, 进入权限配置页面
        if (mPermissionsCheckerUtil.lacksPermissions(PERMISSIONS)) {
            // loadFile writes to storage, so it waits for the answer (onActivityResult).
            startPermissionsActivity();
            return;
        }

        loadFile();
    }

    /**
     * 将assets中的CWModels.zip复制到指定路径
     *
     * @param destinName  目标文件名
     */
    private void assetsDataToSD(String destinName)
                    throws IOException {
        // Streams are closed only on the success path; an exception while copying leaves both
        // open. The copy goes to a ".part" file that is renamed only once complete, so an
        // interrupted copy never leaves a truncated archive under the final name.
        OutputStream myOutput = new FileOutputStream(destinName + ".part");
        InputStream myInput = this.getAssets().open("CWModels.zip");
        byte[] buffer = new byte[1024];
        // The first read size is logged, at most 1024 bytes, not the size of the whole archive.
        int length = myInput.read(buffer);
        Log.i("TAG 压缩包大小：", "" + length);
        // A read of -1 ends the loop at end of stream.
        while (length > 0) {
            myOutput.write(buffer, 0, length);
            length = myInput.read(buffer);
        }

        myOutput.flush();
        myInput.close();
        myOutput.close();
        new File(destinName + ".part").renameTo(new File(destinName));
    }

    public void loadFile() {
        // The unpacked CWModels folder on external storage marks a finished first run; when it
        // exists no copy or unzip happens and the welcome animation routes on instead.
        if (new File(Environment.getExternalStorageDirectory() + File.separator + "CWModels").exists()) {
            startAnim();
            return;
        }
        // The dialog is indeterminate and only MyHandler dismisses it: message 1 after the unzip,
        // message 0 when the copy or unzip throws.
        dialog = ProgressDialog.show(this, "", "正在努力加载数据，请稍等...", true);
        //数据包赋值到内存卡中
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    String zipPath = Environment.getExternalStorageDirectory() + File.separator + "CWModels.zip";
                    // An existing CWModels.zip is reused as is; assetsDataToSD only gives it that
                    // name once the copy is complete.
                    if (!new File(zipPath).exists()) {
                        assetsDataToSD(zipPath);
                    }
                    // The archive unpacks into the root of external storage, which is what creates
                    // the CWModels folder checked above.
                    UnzipFromAssetsUtil.UnZipFolder(Environment.getExternalStorageDirectory() + File.separator + "CWModels.zip", Environment.getExternalStorageDirectory() + "");
                    // Message 1 means the models are unpacked; MyHandler navigates on either
                    // message.
                    mHandler.sendEmptyMessage(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(0);
                }

            }
        }).start();
    }

    /**
     * Handler:跳转到不同界面
     */
    private static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while the unzip thread still holds the
         * handler; a cleared reference makes the message a no-op.
         */
        WeakReference<WelcomeActivity> reference;
        public MyHandler(WelcomeActivity activity) {
            reference = new WeakReference<WelcomeActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final WelcomeActivity activity = reference.get();
            if (activity != null) {
                if (null!=activity.dialog&&activity.dialog.isShowing()){
                    activity.dialog.dismiss();
                }
                if (msg.what == 0) {
                    activity.mActivityUtil.showToast("数据加载失败");
                }
                // An empty serverIp sends the user to settings first; unlike startAnim, no
                // index 901 bundle is passed on this path.
                if (TextUtils.isEmpty(AppState.serverIp)) {
                    activity.mActivityUtil.startActivity(SettingsActivity.class, null, true);
                } else {
                    activity.mActivityUtil.startActivity(SelectModuleActivity.class, null, true);
                }
            }
        }
    }

    /**
     * 进入权限配置页面
     */
    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限页面返回1时关闭页面, 返回0时开始加载数据
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        } else if (requestCode == REQUEST_CODE) {
            loadFile();
        }
    }

    private void startAnim() {
        //欢迎界面动画
        AnimaUtil animaUtil = new AnimaUtil(this, 1, 0, R.anim.welcome_anim) {
            @Override
            public void onAnimationstart(Animation animation) {

            }
            @Override
            public void onAnimationend(Animation animation) {

                if (TextUtils.isEmpty(AppState.serverIp)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("index", 901);
                    mActivityUtil.startActivity(SettingsActivity.class, bundle, true);
                } else {
                    mActivityUtil.startActivity(SelectModuleActivity.class, null, true);
                }

            }

            @Override
            public void onAnimationrepeat(Animation animation) {

            }
        };
        // No animation means onAnimationend never fires, so the user stays on this screen.
        if(animaUtil.getAnimaTion() != null){
            textImg.startAnimation(animaUtil.getAnimaTion());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 1 so a finished unzip does not start the next screen after this
        // one is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

}
