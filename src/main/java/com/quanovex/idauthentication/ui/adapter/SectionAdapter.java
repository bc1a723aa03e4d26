/*
 * Inflates one item_department row per DepartmentEntity and hands the entity and its position to
 * DepartmentHolder.bind to fill it.
 */
package com.quanovex.idauthentication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.DepartmentEntity;
import com.quanovex.idauthentication.ui.holder.DepartmentHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Departments of the department screen, through DepartmentHolder. The screen hands it no rows.
 */
public class SectionAdapter extends RecyclerView.Adapter<DepartmentHolder> {
    private Context context;
    /**
     * An empty list rather than null, so getItemCount returns 0 instead of throwing.
     */
    private List<DepartmentEntity> data = new ArrayList<>();

    public SectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DepartmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // sizes its layout params.
        return new DepartmentHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_department, parent, false));
    }

    @Override
    public void onBindViewHolder(DepartmentHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
