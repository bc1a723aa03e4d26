/*
 * A screen with a vertical list of sections fed by SectionAdapter, plus a return icon and three
 * text actions that all share one click listener. initView creates the list and its layout
 * manager, initViewListener registers the clicks, and initData attaches the adapter. initData must
 * run after initView, because it uses mRecy_section. onClick handles only the return icon.
 */
package com.quanovex.idauthentication.ui.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.ui.adapter.SectionAdapter;
import com.quanovex.idauthentication.ui.view.RecyclerItemDecoration;
import com.quanovex.idauthentication.ui.view.RecyclerItemTouchListener;
import com.quanovex.idauthentication.ui.view.RecyclerViewExt;

/**
 * ClassName SectionActivity
 * Function : 部门设置界面
 */

public class SectionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initData to this activity and passed to SectionAdapter.
     */
    private Context mContext;

    private RecyclerViewExt mRecy_section;
    private SectionAdapter sectionAdpter;
    private ImageView img_return;
    private TextView txt_addsetcion;
    private TextView txt_compile;
    private TextView txt_delete;

    @Override
    public int initLayoutView() {
        return R.layout.activity_section;
    }

    @Override
    public void initView() {
        img_return = (ImageView) findViewById(R.id.img_section_return);
        txt_addsetcion = (TextView) findViewById(R.id.txt_section_addsection);
        txt_compile = (TextView) findViewById(R.id.txt_section_compile);
        txt_delete = (TextView) findViewById(R.id.txt_section_delete);

        mRecy_section = (RecyclerViewExt) findViewById(R.id.list_section_item);
        // Vertical and not reversed, so the first adapter item is drawn at the top.
        mRecy_section.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This decoration is added before any adapter exists. initData adds a second decoration to
        // the same list.
        mRecy_section.addItemDecoration(new RecyclerItemDecoration());
    }

    @Override
    public void initViewListener() {
        // All four views route to the single onClick below, which picks the action by view id.
        img_return.setOnClickListener(this);
        txt_addsetcion.setOnClickListener(this);
        txt_compile.setOnClickListener(this);
        txt_delete.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContext = this;
        // The adapter is built with no data set here, so the list shows whatever SectionAdapter
        // supplies by itself.
        sectionAdpter = new SectionAdapter(mContext);
        mRecy_section.addItemDecoration(new RecyclerItemTouchListener(this));
        mRecy_section.setAdapter(sectionAdpter);
    }

    @Override
    public void onClick(View v) {
        // Only R.id.img_section_return has a case. Taps on the add, compile and delete texts match
        // no case and do nothing.
        switch (v.getId()) {
            case R.id.img_section_return:
                // The return icon leads back to FmangerActivity, finishing this one, and a toast is
                // shown afterwards.
                mActivityUtil.startActivity(FmangerActivity.class, null, true);
                mActivityUtil.showToast("返回部门设置界面");
                break;
        }
    }
}
