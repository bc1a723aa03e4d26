/*
 * Fills one attendance report row. When the holder is built, BaseHolder calls findViews to look up
 * the five text views. Each later bind call copies the entry's date-time, user name, department
 * name, work and status strings into them.
 */
package com.quanovex.idauthentication.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.AttendanceReportEntity;

public class AttendanceReportHolder extends BaseHolder<AttendanceReportEntity> {
    private TextView comparisonTimeView, nameView, departmentView, workView, statusView;

    public AttendanceReportHolder(View view) {
        super(view);
    }

    @Override
    public void findViews(View view) {
        comparisonTimeView = (TextView) view.findViewById(R.id.txt_attendanceReportAdapter_comparisonTime);
        nameView = (TextView) view.findViewById(R.id.txt_attendanceReportAdapter_name);
        departmentView = (TextView) view.findViewById(R.id.txt_attendanceReportAdapter_departmentName);
        workView = (TextView) view.findViewById(R.id.txt_attendanceReportAdapter_work);
        statusView = (TextView) view.findViewById(R.id.txt_attendanceReportAdapter_status);
    }

    /**
     * BaseHolder declares only findViews, so this is not an override and the adapter must call it
     * on the concrete holder type. Every text view is written on each call, so a recycled row
     * never keeps text from an earlier entry.
     */
    public void bind(AttendanceReportEntity attendanceReportEntity, int position) {
        comparisonTimeView.setText(attendanceReportEntity.getAttendDateTime());
        nameView.setText(attendanceReportEntity.getUserName());
        departmentView.setText(attendanceReportEntity.getDeptName());
        workView.setText(attendanceReportEntity.getAttendWork());
        statusView.setText(attendanceReportEntity.getAttendStatus());

    }
}
