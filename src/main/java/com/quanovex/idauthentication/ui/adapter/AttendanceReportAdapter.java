/*
 * Inflates one item_attendance_report row per AttendanceReportEntity and hands the entity and its
 * position to AttendanceReportHolder.bind to fill it.
 */
package com.quanovex.idauthentication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.AttendanceReportEntity;
import com.quanovex.idauthentication.ui.holder.AttendanceReportHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Attendance rows of the attendance report screen, through AttendanceReportHolder. The screen
 * hands it no rows.
 */
public class AttendanceReportAdapter extends RecyclerView.Adapter<AttendanceReportHolder> {
    private Context context;
    /**
     * Starts as an empty list rather than null, so getItemCount returns 0 instead of throwing.
     */
    private List<AttendanceReportEntity> data = new ArrayList<>();

    public AttendanceReportAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AttendanceReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params come out sized for it.
        return new AttendanceReportHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_attendance_report, parent, false));
    }

    @Override
    public void onBindViewHolder(AttendanceReportHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
