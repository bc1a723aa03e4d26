/*
 * Shows a menu of management entries and turns each tap into a jump to another screen plus a
 * toast. initView looks up the icon, label and row layout of each entry. initViewListener
 * registers this activity as the click listener on all of them, and onClick picks the target by
 * the tapped view's id. initViewListener dereferences the fields filled in initView, so initView
 * must have run first or the first setOnClickListener throws a NullPointerException.
 */
package com.quanovex.idauthentication.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovex.idauthentication.R;

/**
 * Implements View.OnClickListener itself, so one onClick handles every menu view instead of one
 * anonymous listener per view.
 */
public class FmangerActivity extends BaseActivity implements  View.OnClickListener {
    //返回箭头，排班，消息通知,部门设置,员工管理,添加员工，图标
    private ImageView img_return;
    /**
     * Row containers of the scheduling, information, section, management and add-employee entries;
     * each row gets a click listener.
     */
    private LinearLayout ly_suchedul,ly_information,ly_section,ly_management,ly_addemployee;
    /**
     * The labels, and the icons on the next line, of the management, add-employee, information and
     * scheduling entries are clickable too, and they lead to the same screen as their row.
     */
    private TextView txt_suchedul,txt_information,txt_addemployee,txt_management,txt_section;
    private ImageView img_suchedul,img_infomation,img_addemployee,img_management,img_section;
    /**
     * Row for the attendance report; it has no icon or label field, so only the row reacts to
     * taps.
     */
    private LinearLayout attendanceReportLLayout;

    @Override
    public int initLayoutView() {
        // Every id looked up in initView must exist in this layout; a missing one leaves its field
        // null and initViewListener fails on it.
        return R.layout.activity_fmanger;//此页面布局
    }

    @Override
    public void initView() {
        //界面操作赋初值
        img_return = (ImageView) findViewById(R.id.img_fmanger_return);
        // Views are looked up in groups of icon, label and row per entry, matching the three-way
        // case groups in onClick.
        img_management = (ImageView) findViewById(R.id.img_fmanger_management);
        txt_management = (TextView) findViewById(R.id.txt_fmanger_management);
        ly_management = (LinearLayout) findViewById(R.id.llayout_fmanger_management);

        img_addemployee = (ImageView) findViewById(R.id.img_fmanger_addemployee);
        txt_addemployee = (TextView) findViewById(R.id.txt_fmanger_addemployee);
        ly_addemployee = (LinearLayout) findViewById(R.id.layout_fmanger_addemployee);

        img_infomation = (ImageView) findViewById(R.id.img_fmanger_information);
        txt_information = (TextView) findViewById(R.id.txt_fmanger_information);
        ly_information = (LinearLayout) findViewById(R.id.layout_fmanger_information);

        img_suchedul = (ImageView) findViewById(R.id.img_fmanger_scheduling);
        txt_suchedul = (TextView) findViewById(R.id.txt_fmanger_scheduling);
        ly_suchedul = (LinearLayout) findViewById(R.id.layout_fmanger_scheduling);

        ly_section = (LinearLayout) findViewById(R.id.layout_fmanger_section);

        attendanceReportLLayout = (LinearLayout) findViewById(R.id.llayout_fmanger_attendanceReport);
    }

    /**
     * No data is loaded; the screen only routes taps.
     */
    @Override
    public void initData() {    //初始化

    }

    @Override
    public void initViewListener() {
        //分别为监听点击事件
        img_return.setOnClickListener(this);

        // All views share this one listener, so onClick must tell them apart by id; a view added
        // here without a matching case in onClick does nothing when tapped.
        img_management.setOnClickListener(this);
        txt_management.setOnClickListener(this);
        ly_management.setOnClickListener(this);

        img_addemployee.setOnClickListener(this);
        txt_addemployee.setOnClickListener(this);
        ly_addemployee.setOnClickListener(this);

        img_infomation.setOnClickListener(this);
        txt_information.setOnClickListener(this);
        ly_information.setOnClickListener(this);

        img_suchedul.setOnClickListener(this);
        txt_suchedul.setOnClickListener(this);
        ly_suchedul.setOnClickListener(this);

        ly_section.setOnClickListener(this);
        attendanceReportLLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {   //点击事件
        // Each entry has up to three cases (row, icon, label) with identical bodies, so a change
        // to one target must be copied into all of its cases.
        switch (v.getId()) {    //根据不同的view来分别跳转到不同的页面，切提示相关信息
            case R.id.img_fmanger_return:   //返回首页面
                // The return arrow starts FingerprintActivity and finishes this one; every other
                // startActivity here passes null extras and false as the third argument.
                mActivityUtil.startActivity(FingerprintActivity.class, null, true);
                mActivityUtil.showToast("返回首页界面");
                break;
            case R.id.layout_fmanger_addemployee:   //添加员工信息界面
                mActivityUtil.startActivity(AddFingerActivity.class, null, false);
                mActivityUtil.showToast("进入添加员工界面");
                break;
            case R.id.img_fmanger_addemployee:  //添加员工信息界面
                mActivityUtil.startActivity(AddFingerActivity.class, null, false);
                mActivityUtil.showToast("进入添加员工界面");
                break;
            case R.id.txt_fmanger_addemployee:  //添加员工信息界面
                mActivityUtil.startActivity(AddFingerActivity.class, null, false);
                mActivityUtil.showToast("进入添加员工界面");
                break;
            case R.id.llayout_fmanger_management:   //进入人员管理界面
                mActivityUtil.startActivity(MangermentActivity.class, null, false);
                mActivityUtil.showToast("进入员工管理界面");
                break;
            case R.id.img_fmanger_management:   //进入人员管理界面
                mActivityUtil.startActivity(MangermentActivity.class, null, false);
                mActivityUtil.showToast("进入员工管理界面");
                break;
            case R.id.txt_fmanger_management:   //进入人员管理界面
                mActivityUtil.startActivity(MangermentActivity.class, null, false);
                mActivityUtil.showToast("进入员工管理界面");
                break;
            case R.id.layout_fmanger_information:   //进入消息通知界面
                mActivityUtil.startActivity(InformationAcitvity.class, null, false);
                mActivityUtil.showToast("进入消息通知界面");
                break;
            case R.id.img_fmanger_information:  //进入消息通知界面
                mActivityUtil.startActivity(InformationAcitvity.class, null, false);
                mActivityUtil.showToast("进入消息通知界面");
                break;
            case R.id.txt_fmanger_information:  //进入消息通知界面
                mActivityUtil.startActivity(InformationAcitvity.class, null, false);
                mActivityUtil.showToast("进入消息通知界面");
                break;
            case R.id.layout_fmanger_scheduling:    //进入排班设置界面
               mActivityUtil.startActivity(SchedulingActivity.class, null, false);
                mActivityUtil.showToast("进入排班设置");
                break;
            case R.id.img_fmanger_scheduling:   //进入排班设置界面
                mActivityUtil.startActivity(SchedulingActivity.class, null, false);
                mActivityUtil.showToast("进入排班设置");
                break;
            case R.id.txt_fmanger_scheduling:   //进入排班设置界面
                mActivityUtil.startActivity(SchedulingActivity.class, null, false);
                mActivityUtil.showToast("进入排班设置");
                break;
            case R.id.layout_fmanger_section:   //进入部门设置
                // Section settings and the attendance report have a single case each, since only
                // their row layouts get a listener.
                mActivityUtil.startActivity(SectionActivity.class, null, false);
                mActivityUtil.showToast("进入部门设置");
                break;
            case R.id.llayout_fmanger_attendanceReport:    //进入考勤报表
                mActivityUtil.startActivity(AttendanceReportActivity.class, null, false);
                mActivityUtil.showToast("进入考勤报表");
                break;
        }
    }
}
