package com.quanovex.idauthentication.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.UserListEntity;
import com.quanovex.idauthentication.ui.holder.UserListHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts sorted by pinyin, through UserListHolder. A section is the first char of an item's
 * sort letter.
 */
public class UserListAdapter extends RecyclerView.Adapter<UserListHolder> {
    private Context context;
    private List<UserListEntity> data = new ArrayList<>();

    public UserListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserListEntity> data) {
        // Keeps the caller's list itself, not a copy. The section lookups expect it sorted so each
        // letter forms one run.
        this.data = data;
        notifyDataSetChanged();
    }

    public void updateData(List<UserListEntity> data) {
        // Does exactly what setData does.
        this.data = data;
        notifyDataSetChanged();
    }

    public UserListEntity getItem(int position) {
        return data.get(position);
    }

    /**
     * The sort letter's first char of the item at that position.
     */
    public int getSectionForPosition(int position) {
        // Returns the char as an int, e.g. 'A' gives 65. An empty sort letter throws here.
        return data.get(position).getSortLetters().charAt(0);
    }

    /**
     * First position whose sort letter starts with that char, or -1 when there is none.
     */
    public int getPositionForSection(int section) {
        // A linear scan returning the first match. Only when items are grouped by letter does this
        // point at the start of the whole group.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getSortLetters().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public UserListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserListHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user_list, parent, false), this);
    }

    @Override
    public void onBindViewHolder(UserListHolder holder, int position) {
        holder.bind(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
