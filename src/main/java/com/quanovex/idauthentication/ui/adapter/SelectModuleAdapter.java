/*
 * Shows SelectModuleEntity tiles inflated from item_select_module and filled by
 * SelectModuleHolder.bind with the entity and its position. setData swaps the whole list and
 * rebinds every row.
 */
package com.quanovex.idauthentication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.SelectModuleEntity;
import com.quanovex.idauthentication.ui.holder.SelectModuleHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Module tiles of the module selection screen, through SelectModuleHolder.
 */
public class SelectModuleAdapter extends RecyclerView.Adapter<SelectModuleHolder> {
    private Context context;
    /**
     * Empty until setData, so the grid shows no tiles rather than throwing.
     */
    private List<SelectModuleEntity> data = new ArrayList<>();

    public SelectModuleAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<SelectModuleEntity> data) {
        // Keeps the caller's list itself, so changes the caller makes afterwards show after the
        // next notify.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SelectModuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the tile itself; passing the parent
        // still sizes its layout params.
        return new SelectModuleHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_select_module, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectModuleHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
