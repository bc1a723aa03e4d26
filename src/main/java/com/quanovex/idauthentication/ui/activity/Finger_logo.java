/*
 * Shows a login screen. Its return image goes back to FingerprintActivity and shows a "back to
 * home" toast. Its login button opens FmangerActivity and shows a toast. The name and password
 * fields are looked up but not read in this class.
 */
package com.quanovex.idauthentication.ui.activity;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quanovex.idauthentication.R;

/**
 * 登陆界面
 */

public class Finger_logo extends BaseActivity implements View.OnClickListener {

    private ImageView img_return;
    private Button btn_log;
    private EditText edit_name, edit_pwd;

    @Override
    public int initLayoutView() {
        return R.layout.activity_logo;
    }

    @Override
    public void initView() {
        img_return = (ImageView) this.findViewById(R.id.img_logo_return);
        btn_log = (Button) this.findViewById(R.id.btn_logo_login);
        edit_name = (EditText) this.findViewById(R.id.edit_logo_name);
        edit_pwd = (EditText) this.findViewById(R.id.edit_logo_password);
        // Overrides the always-hidden mode set in BaseActivity.onCreate, keeping the keyboard
        // hidden at start but letting the window resize when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public void initViewListener() {
        img_return.setOnClickListener(this);
        btn_log.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_logo_return:
                // Passes true where login below passes false, so the two navigations use different
                // modes of the shared helper.
                mActivityUtil.startActivity(FingerprintActivity.class, null, true);
                mActivityUtil.showToast("返回首页");
                break;
            case R.id.btn_logo_login:
                mActivityUtil.startActivity(FmangerActivity.class, null, false);
                mActivityUtil.showToast("进入登录界面");
                break;
        }
    }
}
