/*
 * Lets an administrator edit a company introduction and a message and keep both in the private
 * "InitSettings" SharedPreferences. Either confirm button saves both boxes together through
 * upDatein. Each cancel button only empties its own box. The return icon opens FmangerActivity.
 */
package com.quanovex.idauthentication.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.quanovex.idauthentication.R;

public class InformationAcitvity extends BaseActivity implements View.OnClickListener {
    private Button btn_company_ensure,btn_company_cancel,btn_message_ensure,btn_message_cancel;//公司简介和消息的确认、取消按钮
    private ImageView img_return;//返回按钮
    private EditText edit_company,edit_message;
    SharedPreferences sp;
    @Override
    public int initLayoutView() {
        return R.layout.activity_infromation;
    }

    @Override
    public void initView() {
        img_return= (ImageView) findViewById(R.id.img_information_return);
        edit_company= (EditText) findViewById(R.id.edit_information_company);
        edit_message= (EditText) findViewById(R.id.edit_information_message);
        // Keeps the keyboard hidden when the screen opens, and resizes the window when the
        // keyboard does appear so the boxes and buttons stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN|
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        btn_company_ensure= (Button) findViewById(R.id.btn_information_company_ensure);
        btn_company_cancel= (Button) findViewById(R.id.btn_information_company_cancel);
        btn_message_ensure= (Button) findViewById(R.id.btn_information_message_ensure);
        btn_message_cancel= (Button) findViewById(R.id.btn_information_message_cancel);
    }

    @Override
    public void initViewListener() {
        img_return.setOnClickListener(this);
        btn_company_cancel.setOnClickListener(this);
        btn_company_ensure.setOnClickListener(this);
        btn_message_cancel.setOnClickListener(this);
        btn_message_ensure.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Must run before any confirm click, because upDatein dereferences sp.
        sp = getSharedPreferences("InitSettings", Context.MODE_PRIVATE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_information_return://返回按钮点击事件
                mActivityUtil.startActivity(FmangerActivity.class, null, true);
                mActivityUtil.showToast("返回管理员设置界面");
                break;
            case R.id.btn_information_company_ensure:
                upDatein();
                mActivityUtil.showToast("确认添加公司简介");
                break;
            case R.id.btn_information_company_cancel:
                // Clears only the on-screen text; a value saved earlier under "company" stays in
                // the preferences until a confirm writes the now empty box.
                edit_company.setText(null);
                mActivityUtil.showToast("取消添加公司简介");
                break;
            case R.id.btn_information_message_cancel:
                edit_message.setText(null);
                mActivityUtil.showToast("取消添加消息");
                break;
            case R.id.btn_information_message_ensure:
                upDatein();
                mActivityUtil.showToast("确认添加消息");
                break;
        }

    }

    /**
     * Writes both boxes through one editor, so confirming the company text also overwrites the
     * stored "messager" value with the message box, and the reverse; an empty box is stored as an
     * empty string.
     */
    public void upDatein() {

        SharedPreferences.Editor editor = sp.edit();
        editor.putString("company", edit_company.getText().toString());
        editor.putString("messager", edit_message.getText().toString());
        // commit() does the write synchronously before the toast is shown, unlike apply().
        editor.commit();
        mActivityUtil.showToast("数据成功写入SharedPreferences");

    }
}
