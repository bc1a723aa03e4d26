/*
 * The save button is the only click handled; its handler writes the four fields into a new row
 * through the application's DaoSession and closes the screen without any checks.
 */
package com.quanovex.idauthentication.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.bean.UserInfoEntity;

/**
 * 添加员工：姓名、身份证号、部门、电话，保存为 UserInfoEntity 后返回
 */
public class AddFingerActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdt, numberEdt, departmentEdt, phoneEdt;
    private Button saveBtn;

    @Override
    public int initLayoutView() {
        return R.layout.activity_add_finger;
    }

    @Override
    public void initView() {
        nameEdt = (EditText) findViewById(R.id.edt_addFinger_name);
        numberEdt = (EditText) findViewById(R.id.edt_addFinger_number);
        departmentEdt = (EditText) findViewById(R.id.edt_addFinger_department);
        phoneEdt = (EditText) findViewById(R.id.edt_addFinger_phone);
        saveBtn = (Button) findViewById(R.id.btn_addFinger_save);
    }

    @Override
    public void initViewListener() {
        saveBtn.setOnClickListener(this);
    }

    /**
     * Nothing to load; the form always starts empty.
     */
    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addFinger_save:
                // Fields are stored exactly as typed: an empty box is saved as an empty string,
                // never as null.
                UserInfoEntity entity = new UserInfoEntity();
                entity.setUserName(nameEdt.getText().toString());
                entity.setUserNumber(numberEdt.getText().toString());
                entity.setUserRoom(departmentEdt.getText().toString());
                entity.setUserPhone(phoneEdt.getText().toString());
                ((AppContext) getApplication()).getDaoSession().getUserInfoEntityDao().insert(entity);
                // Closing right after the insert returns to the previous screen.
                finish();
                break;
        }
    }
}
