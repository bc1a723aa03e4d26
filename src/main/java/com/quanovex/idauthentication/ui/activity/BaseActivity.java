/*
 * Template for the app's activities. onCreate hides the soft keyboard, sets the layout from
 * initLayoutView and registers the activity with AppContext. It then gets the helper singletons
 * and calls initView, initData and initViewListener in that order. onDestroy unregisters the
 * activity, and onStop calls lightingClose.
 */
package com.quanovex.idauthentication.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.utils.APPCommonUtil;
import com.quanovex.idauthentication.utils.ActivityUtils;

/******************************************************
 * 类说明：Activity基类
 **************************/
public abstract class BaseActivity extends AppCompatActivity {
    protected ActivityUtils mActivityUtil;
    protected APPCommonUtil appCommonUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(initLayoutView());
        AppContext.getInstance().addActivity(this);
        // The helpers are assigned before the subclass hooks run, so initView, initData and
        // listeners can all use mActivityUtil.
        mActivityUtil = ActivityUtils.getInstance(this);
        appCommonUtil = APPCommonUtil.getInstance();
        // Views are looked up first, then data setup can touch them, and listeners are attached
        // last.
        initView();
        initData();
        initViewListener();
    }
    /**
     * activity布局
     */
    public abstract int initLayoutView();
    /**
     * activity初始化
     */
    public abstract void initView();

    /**
     * activity控件监听
     */
    public abstract void initViewListener();

    /**
     * activity初始化操作
     */
    public abstract void initData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppContext.getInstance().removeActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs each time any subclass leaves the foreground, not only when it is destroyed.
        appCommonUtil.lightingClose();
    }
}
