/*
 * Sets up the attendance report screen. It looks up its views, registers clicks for return, query
 * and export, and gets the attendance DAO and a report adapter in initData. onClick handles only
 * the return area, which finishes the activity. The query and export clicks reach onClick but
 * match no case, and the adapter is created but not attached to attendanceReportRecycler here.
 */
package com.quanovex.idauthentication.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.appcontext.AppContext;
import com.quanovex.idauthentication.gen.AttendanceReportEntityDao;
import com.quanovex.idauthentication.ui.adapter.AttendanceReportAdapter;
import com.quanovex.idauthentication.ui.view.RecyclerViewExt;

/*****************************
 * 考勤报表
 **************************/
public class AttendanceReportActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * Taken from the shared DaoSession in AppContext, the same source the other screens use for
     * their tables.
     */
    private AttendanceReportEntityDao attendanceReportEntityDao;

    private AttendanceReportAdapter attendanceReportAdapter;
    private RecyclerViewExt attendanceReportRecycler;

    private RelativeLayout returnRLayout;
    private TextView queryTxt,
            exportTxt;

    @Override
    public int initLayoutView() {
        return R.layout.activity_attendance_report;
    }

    @Override
    public void initView() {
        returnRLayout = (RelativeLayout) this.findViewById(R.id.rlayout_attendanceReport_return);
        queryTxt = (TextView) this.findViewById(R.id.txt_attendanceReport_query);
        exportTxt = (TextView) this.findViewById(R.id.txt_attendanceReport_export);
    }

    @Override
    public void initViewListener() {
        returnRLayout.setOnClickListener(this);
        queryTxt.setOnClickListener(this);
        exportTxt.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mContext = this;
        attendanceReportEntityDao = AppContext.getInstance().getDaoSession().getAttendanceReportEntityDao();
        // Created with this activity as context; the recycler field is never given this adapter
        // here.
        attendanceReportAdapter = new AttendanceReportAdapter(mContext);
    }

    @Override
    public void onClick(View view) {
        // Only the return id has a case, so query and export taps fall out of the switch with no
        // effect.
        switch (view.getId()) {
            case R.id.rlayout_attendanceReport_return:
                finish();
                break;
        }
    }
}
