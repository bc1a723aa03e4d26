package com.quanovex.idauthentication.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.ui.adapter.ManagerAdapter;

public class MangermentActivity extends BaseActivity implements View.OnClickListener {
    private Context mcontext;
    private ImageView img_return;//返回按钮
    private ManagerAdapter MangerAdapter;
    @Override
    public int initLayoutView() {
        return R.layout.activity_mangerment;
    }

    @Override
    public void initView() {
        img_return= (ImageView) findViewById(R.id.img_management_return);
    }

    @Override
    public void initViewListener() {
        img_return.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter is not attached to any view here: the layout has no staff list.
        mcontext=this;
        MangerAdapter = new ManagerAdapter(mcontext) ;

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.img_management_return://返回到管理员设置按钮
                // Returning opens the admin settings screen and finishes this one.
                mActivityUtil.startActivity(FmangerActivity.class,null,true);
                mActivityUtil.showToast("返回管理员设置界面");
                break;


        }
    }
}
