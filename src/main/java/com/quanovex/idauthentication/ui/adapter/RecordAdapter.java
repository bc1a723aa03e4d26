/*
 * Holds a mutable list of WitnessRecordEntity that the screen replaces, extends or empties. Each
 * change is followed by a full notifyDataSetChanged, so every visible row is rebound through
 * WitnessRecordHolder.bind.
 */
package com.quanovex.idauthentication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.WitnessRecordEntity;
import com.quanovex.idauthentication.ui.holder.WitnessRecordHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Witness records of the record screen, one row per record through WitnessRecordHolder.
 */
public class RecordAdapter extends RecyclerView.Adapter<WitnessRecordHolder> {
    private Context context;
    private List<WitnessRecordEntity> items = new ArrayList<>();

    public RecordAdapter(Context context) {
        this.context = context;
    }

    public WitnessRecordEntity getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list, so changes made through it show only after the adapter is notified.
     */
    public List<WitnessRecordEntity> getItems() {
        return items;
    }

    public void setItems(List<WitnessRecordEntity> items) {
        // The passed list becomes the adapter's own, so later addItems or clearItems calls also
        // change the caller's list.
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItems(List<WitnessRecordEntity> items) {
        // Appends in order: 10 rows plus 5 gives 15, with the new rows at positions 10 to 14.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public WitnessRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WitnessRecordHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_witness_record, parent, false));
    }

    @Override
    public void onBindViewHolder(WitnessRecordHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
