/*
 * Binds one user row in a sectioned list. It uses the same catalog and title view ids as the
 * interviewee row, shows the sort-letter header only at the adapter's first position for the row's
 * section, and shows the name on every row.
 */
package com.quanovex.idauthentication.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.UserListEntity;
import com.quanovex.idauthentication.ui.adapter.UserListAdapter;

public class UserListHolder extends BaseHolder<UserListEntity> {
    private UserListAdapter adapter;
    private TextView catalogView,nameView;
    /**
     * The adapter is assigned after super has run findViews, so only bind, not findViews, may use
     * it.
     */
    public UserListHolder(View view, UserListAdapter userListAdapter) {
        super(view);
        adapter=userListAdapter;
    }

    @Override
    public void findViews(View view) {
        catalogView= view.findViewById(R.id.txt_intervieweeAdapter_catalog);
        nameView= view.findViewById(R.id.txt_intervieweeAdapter_title);
    }

    public void bind(UserListEntity entity, int position) {
        int section = adapter.getSectionForPosition(position);
        if(position == adapter.getPositionForSection(section)){
            catalogView.setVisibility(View.VISIBLE);
            catalogView.setText(entity.getSortLetters());
        }else{
            // Hiding the header in this branch clears one left visible by a recycled holder's
            // earlier entry.
            catalogView.setVisibility(View.GONE);
        }
        nameView.setText(entity.getName());
    }
}
