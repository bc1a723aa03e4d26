/*
 * Application class that, in onCreate, first records itself as the static instance that
 * getInstance returns, then sets up layout adaptation and the crash handler, and finally opens
 * "idcard.db" and builds the DAO session that getDaoSession returns. getInstance returns null
 * until onCreate has run, and getDaoSession returns null until initDatabase has finished. The
 * public activities list is filled and emptied only by the callers of addActivity and
 * removeActivity.
 */
package com.quanovex.idauthentication.appcontext;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.quanovex.idauthentication.db.DatabaseHelper;
import com.quanovex.idauthentication.gen.AppDaoMaster;
import com.quanovex.idauthentication.gen.AppDaoSession;
import com.quanovex.idauthentication.utils.CrashHandlerUtils;

import java.util.ArrayList;

public class AppContext extends MultiDexApplication {

    private AppDaoMaster daoMaster;
    private AppDaoSession daoSession;
    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    //保存所有Activity
    public ArrayList<Activity> activities = new ArrayList<Activity>();

    private static AppContext instance = null;

    public static AppContext getInstance() {
        return AppContext.instance;
    }

    /**
     * getWritableDatabase lets DatabaseHelper create or upgrade the schema, so any onUpgrade
     * migration runs here, before the DAO session exists.
     */
    private void initDatabase() {
        dbHelper = new DatabaseHelper(this, "idcard.db", null);
        database = dbHelper.getWritableDatabase();
        daoMaster = new AppDaoMaster(database);
        daoSession = daoMaster.newDaoSession();
    }

    /**
     * No check is made for duplicates, so adding the same Activity twice stores it twice.
     */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install loads the secondary dex files before onCreate or any other code touches
        // classes that may live in them.
        MultiDex.install(this);
    }

    public AppDaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * ArrayList.remove(Object) drops only the first matching entry and does nothing if the
     * activity is absent.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppContext.instance = this; // 记录应用实例

        com.zhy.autolayout.config.AutoLayoutConifg.getInstance().useDeviceSize();// 界面适配

        CrashHandlerUtils.getInstance().init(this);//初始化全局异常捕获类
        initDatabase(); // 初始化数据库
    }

    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        super.onTerminate();
    }
}
