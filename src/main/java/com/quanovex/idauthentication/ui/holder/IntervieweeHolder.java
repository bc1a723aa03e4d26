/*
 * Binds one person row in a sectioned list. The sort-letter header shows only on the row that the
 * adapter reports as the first position of that row's section, and every row shows the user name.
 */
package com.quanovex.idauthentication.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.UserInfoEntity;
import com.quanovex.idauthentication.ui.adapter.UserInfoAdapter;

public class IntervieweeHolder extends BaseHolder<UserInfoEntity> {

    private UserInfoAdapter adapter;
    private TextView catalogView,titleView;

    /**
     * The adapter is stored only after super has already run findViews, so findViews cannot use
     * it, while bind depends on it being set.
     */
    public IntervieweeHolder(View view, UserInfoAdapter userInfoAdapter) {
        super(view);
        adapter=userInfoAdapter;
    }

    @Override
    public void findViews(View view) {
        catalogView= view.findViewById(R.id.txt_intervieweeAdapter_catalog);
        titleView= view.findViewById(R.id.txt_intervieweeAdapter_title);
    }

    public void bind(UserInfoEntity entity, int position) {
        int section = adapter.getSectionForPosition(position);
        // The header is shown only when this row is the start position the adapter returns for its
        // own section. Example: if positions 3 to 5 share a section that starts at 3, only row 3
        // shows the letters.
        if(position == adapter.getPositionForSection(section)){
            catalogView.setVisibility(View.VISIBLE);
            catalogView.setText(entity.getSortLetters());
        }else{
            // Holders are recycled, so a header made visible for an earlier entry must be hidden
            // again here.
            catalogView.setVisibility(View.GONE);
        }
        titleView.setText(entity.getUserName());

    }
}
