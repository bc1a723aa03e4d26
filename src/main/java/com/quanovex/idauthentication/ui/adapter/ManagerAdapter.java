/*
 * Inflates one item_user_info row per UserInfo and hands the entity and its position to
 * UserInfoHolder.bind to fill it.
 */
package com.quanovex.idauthentication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.UserInfo;
import com.quanovex.idauthentication.ui.holder.UserInfoHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Staff of the staff management screen, through UserInfoHolder. The screen hands it no rows.
 */
public class ManagerAdapter extends RecyclerView.Adapter<UserInfoHolder> {
    private Context context;
    /**
     * An empty list rather than null, so getItemCount returns 0 instead of throwing.
     */
    private List<UserInfo> data = new ArrayList<>();

    public ManagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public UserInfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // sizes its layout params.
        return new UserInfoHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_info, parent, false));
    }

    @Override
    public void onBindViewHolder(UserInfoHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
