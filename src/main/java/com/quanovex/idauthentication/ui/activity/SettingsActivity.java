/*
 * Edits the device's start-up settings, opens the printer connection dialog, and saves the
 * settings on OK. initData reads the current values from AppState into the fields and then binds
 * the threshold spinner. OK writes every field to the "InitSettings" preferences, calls
 * mActivityUtil.initSettings() and finishes this screen; under index 901 it also opens
 * SelectModuleActivity first. The Bluetooth button binds GpPrintService and starts a TestThread
 * that waits for the binder and then posts message 100. mHandler handles that message by opening
 * PrinterConnectDialog with the state of printers 0 to 2.
 */
package com.quanovex.idauthentication.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.gprinter.aidl.GpService;
import com.gprinter.service.GpPrintService;
import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.printpage.PrinterConnectDialog;

/**
 * ClassName SettingsActivity
 * Function : 初始化设置界面
 */

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The extra key under which the boolean[] from getConnectState is passed to
     * PrinterConnectDialog.
     */
    public static final String CONNECT_STATUS = "connect.status";

    private SharedPreferences sp;

    private EditText ipEdt;
    private EditText portEdt;
    private EditText deviceNameEdt;
    private EditText userNameEdt;
    private EditText userPwdEdt;

    private CheckBox isFingerpintChk;
    private CheckBox isNetworkChk;
    private CheckBox printChk;
    private CheckBox signOutChk;
    private CheckBox idCardOnlyChk;

    private Spinner thresholdSpinner;

    private LinearLayout chkLLayout;
    private LinearLayout macLLayout;
    private LinearLayout deviceNameLLayout;
    private LinearLayout shebeilayout;
    private LinearLayout serverLLayout;
    private LinearLayout duankouLLayout;
    private Button openBluetooth;

    private TextView deviceMacTxt;
    private TextView deviceIpTxt;
    private Button okBtn;

    /**
     * The spinner position worked out from AppState.threshold in originalSettings. It is read by
     * dataBindSpinner, so originalSettings must run first.
     */
    private int thresholdIndex;
    /**
     * True only when the "index" extra is 901 or missing. It makes OK also open
     * SelectModuleActivity.
     */
    private boolean isActivity = false;
    /**
     * Written on the main thread by onServiceConnected and polled by TestThread. volatile makes
     * that write visible to the polling thread.
     */
    private volatile GpService mGpService = null;
    /**
     * Non-null after the first bind. connection() uses it to avoid binding a second time.
     */
    private PrinterServiceConnection conn = null;
    private int mPrinterIndex = 0;
    /**
     * This Handler is created during the activity's construction on the main thread, so
     * handleMessage runs there and may start activities.
     */
    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            Log.e("--Main", "00000"+msg);
            super.handleMessage(msg);
            // Only message 100, sent by TestThread once mGpService is set, opens the dialog. Any
            // other message is only logged.
            if(msg.what == 100){
                Intent intent1 = new Intent(SettingsActivity.this,PrinterConnectDialog.class);
                // getConnectState calls into mGpService. That is safe here because message 100 is
                // sent only after mGpService is non-null.
                intent1.putExtra(CONNECT_STATUS,getConnectState());
                startActivity(intent1);
            }
        }
    };

    @Override
    public int initLayoutView() {
        return R.layout.activity_initsettings;
    }

    @Override
    public void initView() {
        okBtn = (Button) findViewById(R.id.btn_initSettings_ok);

        ipEdt = (EditText) findViewById(R.id.edt_initSettings_ip);
        isFingerpintChk = (CheckBox) findViewById(R.id.chk_initSetting_fingerpint);
        isNetworkChk = (CheckBox) findViewById(R.id.chk_initSetting_network);
        printChk = (CheckBox) findViewById(R.id.chk_initSetting_print);
        portEdt = (EditText) findViewById(R.id.edt_initSettings_port);

        deviceNameEdt = (EditText) findViewById(R.id.edt_initSettings_deviceName);
        thresholdSpinner = (Spinner) findViewById(R.id.spinner_initSettings_threshold);

        deviceMacTxt = (TextView) findViewById(R.id.txt_initSettings_deviceMac);
        deviceIpTxt = (TextView) findViewById(R.id.txt_initSettings_deviceIp);

        chkLLayout = (LinearLayout) findViewById(R.id.llayout_initSettings_chk);
        deviceNameLLayout = (LinearLayout) findViewById(R.id.llayout_initSettings_deviceName);
        macLLayout = (LinearLayout) findViewById(R.id.llayout_initSettings_deviceMac);
        idCardOnlyChk = (CheckBox) findViewById(R.id.chk_initSetting_IDCard);
        shebeilayout = (LinearLayout) findViewById(R.id.llayout_initSettings_deviceIp);
        serverLLayout = (LinearLayout) findViewById(R.id.llayout_initSettings_serverIp);
        duankouLLayout = (LinearLayout) findViewById(R.id.llayout_initSettings_duankou);
        openBluetooth = (Button) findViewById(R.id.btn_open_bluetooth);
        openBluetooth.setOnClickListener(this);
        userNameEdt = (EditText) findViewById(R.id.edt_initSettings_userName);
        userPwdEdt = (EditText) findViewById(R.id.edt_initSettings_userPwd);
        signOutChk = (CheckBox) findViewById(R.id.chk_initSetting_signOut);
    }

    @Override
    public void initViewListener() {
        okBtn.setOnClickListener(this);
        // The network checkbox listener is set here, so only later changes to the box show or hide
        // the server rows.
        check();
    }

    @Override
    public void initData() {
        // This file is also the one upData writes to.
        sp = getSharedPreferences("InitSettings", Context.MODE_PRIVATE);
        // originalSettings must come before dataBindSpinner, because it computes thresholdIndex.
        originalSettings();
        dataBindSpinner();
        // A missing extra defaults to 901, which is the start-up path. VisitorActivity passes 903.
        // Any other value sets no flag and hides nothing.
        int index = getIntent().getIntExtra("index", 901);
        switch (index) {
            case 901:
                isActivity = true;
                break;
            case 903:
                // Under 903 the MAC and device name rows are hidden. A later tick of the network
                // box shows them again through display().
                macLLayout.setVisibility(View.GONE);
                deviceNameLLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_initSettings_ok:
                // commit() is synchronous, so the new values are on disk before
                // mActivityUtil.initSettings() runs.
                upData();
                if (isActivity) {
                    mActivityUtil.startActivity(SelectModuleActivity.class, null, true);
                }
                mActivityUtil.initSettings();
                finish();
                break;
            case R.id.btn_open_bluetooth:
                // Each tap starts a new TestThread, even when the service is already bound. Each
                // such thread posts message 100 once, so every tap opens the dialog once binding
                // has happened.
                connection();
                new TestThread().start();
                break;
            default:
                break;
        }
    }

    private void check() {
        isNetworkChk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The five rows are deviceName, device IP, MAC, server IP and port.
                if (isChecked) {
                    display();
                } else {
                    hide();
                }
            }
        });
    }

    private void connection(){
        // Bound once per screen; the binding stays after this screen closes, as AppState.gpService
        // keeps serving IntervieweeActivity and PrinterConnectDialog.
        if (conn != null) return;
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(this, GpPrintService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    private void display() {
        deviceNameLLayout.setVisibility(View.VISIBLE);
        shebeilayout.setVisibility(View.VISIBLE);
        macLLayout.setVisibility(View.VISIBLE);
        serverLLayout.setVisibility(View.VISIBLE);
        duankouLLayout.setVisibility(View.VISIBLE);
    }

    private void hide() {
        deviceNameLLayout.setVisibility(View.GONE);
        shebeilayout.setVisibility(View.GONE);
        macLLayout.setVisibility(View.GONE);
        serverLLayout.setVisibility(View.GONE);
        duankouLLayout.setVisibility(View.GONE);
    }

    private void dataBindSpinner() {
        // Positions in this string array are what thresholdIndex and the stored "threshold" string
        // refer to.
        String[] thresholdStr = getResources().getStringArray(R.array.initSettings_threshold);
        ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, thresholdStr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        thresholdSpinner.setAdapter(adapter);
        // Selects thresholdIndex, which originalSettings has already computed.
        thresholdSpinner.setSelection(thresholdIndex, true);
    }

    private void originalSettings() {
        deviceMacTxt.setText(AppState.deviceMac);
        deviceIpTxt.setText(AppState.deviceIp);
        deviceNameEdt.setText(AppState.deviceName);
        ipEdt.setText(AppState.serverIp);
        portEdt.setText(AppState.serverPort);
        isFingerpintChk.setChecked(AppState.fingerprintEnabled);
        isNetworkChk.setChecked(AppState.uploadEnabled);
        signOutChk.setChecked(AppState.isSignOut);
        userNameEdt.setText(AppState.userName);
        userPwdEdt.setText(AppState.userPwd);
        // Example: threshold 0.5 gives 5.0, which casts to 5, minus 1 is index 4. The int cast
        // truncates rather than rounds.
        thresholdIndex = ((int) (AppState.threshold * 10.0F) - 1);
        idCardOnlyChk.setChecked(AppState.readIdCardOnly);
    }

    private void upData() {
        SharedPreferences.Editor editor = sp.edit();
        // The keys written here are the ones to keep in step with whatever reads "InitSettings".
        editor.putString("ip", ipEdt.getText().toString());
        editor.putString("port", portEdt.getText().toString());
        editor.putBoolean("isFingerpint", isFingerpintChk.isChecked());
        editor.putBoolean("isNetworkChk", isNetworkChk.isChecked());
        editor.putBoolean("onlyidCard", idCardOnlyChk.isChecked());
        // The threshold is saved as the spinner's displayed text, not as its index or as a float.
        editor.putString("threshold", (String) thresholdSpinner.getSelectedItem());
        editor.putString("deviceName", deviceNameEdt.getText().toString());
        editor.putString("userName", userNameEdt.getText().toString());
        editor.putString("userPwd", userPwdEdt.getText().toString());
        editor.putBoolean("isSignOut", signOutChk.isChecked());
        editor.commit();
    }

    /**
     * Android calls both methods on the main thread once bindService has been issued.
     */
    class PrinterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("ServiceConnection", "onServiceDisconnected() called");
            // Clears only the local reference. AppState.gpService is not touched here.
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
            // Publishes the binder so other screens can print without binding again.
            AppState.gpService = mGpService;
            Log.e("--Main", mGpService+"测试是否为空"+"onServiceConnected");
        }
    };

    /**
     * Returns one flag each for printer slots 0, 1 and 2, set true only when the status code is 3.
     * A RemoteException leaves that slot false and moves on to the next slot. It needs mGpService
     * to be non-null.
     */
    public boolean[] getConnectState() {
        boolean[] state = new boolean[3];
        for (int i = 0; i < 3; i++) {
            state[i] = false;
        }
        for (int i = 0; i < 3; i++) {
            try {
                Log.e("--Main", mGpService+"测试是否为空");
                if (mGpService.getPrinterConnectStatus(i) == 3) {
                    state[i] = true;
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return state;
    }

    /**
     * Sends message 100 at most once and then ends its loop. isTrue is touched only by this
     * thread.
     */
    class TestThread extends Thread{

        boolean isTrue = true;
        @Override
        public void run() {
            super.run();
            // waits until the print service is bound
            while (isTrue){
                if(mGpService!=null){
                    mHandler.sendEmptyMessage(100);
                    isTrue = false;
                }
            }
        }
    }
}
