/*
 * Handles the face SDK licence screen. It shows the device code from Cwface and the current
 * AppState licence code. The public handlers take a View, and none of them is registered in
 * initViewListener. They copy the device code to the clipboard, export it to a text file under
 * FileUtil.SDPATH, and import a licence code from a GBK-encoded file. The submit handler stores
 * the code in AppState and in the "InitSettings" preferences, then closes the screen.
 */
package com.quanovex.idauthentication.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import cn.cloudwalk.sdk.Cwface;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.utils.FileUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class FaceLicenceActivty extends BaseActivity {
    private Cwface cwface;
    private TextView deviceInfoCodeTxt, licenceCodeTxt;
    private SharedPreferences sp;

    @Override
    public int initLayoutView() {
        return R.layout.activity_licence;
    }

    @Override
    public void initView() {
        deviceInfoCodeTxt = (TextView) this.findViewById(R.id.txt_licence_deviceInfoCode);
        licenceCodeTxt = (TextView) this.findViewById(R.id.txt_licence_licenceCode);
    }

    @Override
    public void initViewListener() {
    }

    @Override
    public void initData() {
        cwface = Cwface.getInstance();
        // The device code comes from the SDK at screen start and is what the copy and export
        // handlers read back from this TextView.
        deviceInfoCodeTxt.setText(cwface.cwGetDeviceInfo());
        sp = getSharedPreferences("InitSettings", MODE_PRIVATE);
        licenceCodeTxt.setText(AppState.licenceCode);
    }

    public void onClickCopyDeviceInfoCode(View v) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
//        将文本内容放到系统剪贴板里
        cmb.setPrimaryClip(ClipData.newPlainText("deviceInfo", deviceInfoCodeTxt.getText().toString()));
        mActivityUtil.showToast("复制成功");
    }

    public void onClickExportDeviceInfoCode(View v) {
        boolean flag = false;
        try {
            // Writes the code's default-charset bytes to FileUtil.SDPATH +
            // fenxiang/deviceInfo/FaceDeviceInfoCode.txt.
            flag = FileUtil.writeFile(
                    FileUtil.SDPATH + "fenxiang" + FileUtil.SEP + "deviceInfo" + FileUtil.SEP + "FaceDeviceInfoCode.txt",
                    new ByteArrayInputStream(deviceInfoCodeTxt.getText().toString().getBytes()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The toast appears only when writeFile reports success; on an IOException only the stack
        // trace is printed.
        if (flag) {
            mActivityUtil.showToast("设备码已存放在SD卡目录下fenxiang/deviceInfo/FaceDeviceInfoCode.txt文件中");
        }
    }

    public void onClickImportLicenceCode(View v) {
        String result = null;
        try {
            // Read with the GBK charset from fenxiang/licence/FaceLicenceCode.txt under
            // FileUtil.SDPATH.
            result= FileUtil.readFile(FileUtil.SDPATH + "fenxiang" + FileUtil.SEP + "licence" + FileUtil.SEP + "FaceLicenceCode.txt","gbk");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A missing file or a read error leaves result null; the toast is shown, and setText(null)
        // then empties the field.
        if (result == null) {
            mActivityUtil.showToast("未找到授权码文件，请将授权码放置SD卡目录下fenxiang/licence/FaceLicenceCode.txt文件里面");
        }
        licenceCodeTxt.setText(result);
    }

    /**
     * 授权码确定
     *
     * @param v
     */
    public void onClickSubmitBtn(View v) {
        AppState.licenceCode = licenceCodeTxt.getText().toString();
        // commit writes synchronously, so the stored code is saved before finish runs.
        sp.edit().putString("licenceCode", AppState.licenceCode).commit();
        finish();

    }

}
