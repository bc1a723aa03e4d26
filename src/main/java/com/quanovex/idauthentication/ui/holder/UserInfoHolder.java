/*
 * Shows the full profile of one user in a list row. findViews looks up eleven text views once per
 * holder, and bind copies one string getter of UserInfo into each of them on every call, so
 * recycled rows are fully overwritten.
 */
package com.quanovex.idauthentication.ui.holder;

import android.view.View;
import android.widget.TextView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.UserInfo;

public class UserInfoHolder extends BaseHolder<UserInfo> {
    private TextView nameView, sexView, nationView, issueView,
            birthdayView, addressView, contentView,
            sectionView, authorityView, phoneView,
            newAddressView;

    public UserInfoHolder(View view) {
        super(view);
    }

    @Override
    public void findViews(View view) {
        nameView = (TextView) view.findViewById(R.id.txt_mentItem_name);
        sexView = (TextView) view.findViewById(R.id.txt_mentItem_sex);
        nationView = (TextView) view.findViewById(R.id.txt_mentItem_nation);
        issueView = (TextView) view.findViewById(R.id.txt_mentItem_issue);
        birthdayView = (TextView) view.findViewById(R.id.txt_mentItem_birthday);
        addressView = (TextView) view.findViewById(R.id.txt_mentItem_address);
        contentView = (TextView) view.findViewById(R.id.txt_mentItem_Content);
        sectionView = (TextView) view.findViewById(R.id.txt_mentItem_section);
        authorityView = (TextView) view.findViewById(R.id.txt_mentItem_authority);
        phoneView = (TextView) view.findViewById(R.id.txt_mentItem_phone);
        newAddressView = (TextView) view.findViewById(R.id.txt_mentItem_Newaddres);
    }

    /**
     * Several views take fields under other names: issueView gets the organ, contentView the
     * number, sectionView the room, authorityView the level and newAddressView the current
     * address. Keep these pairs in step with the layout when adding or moving fields.
     */
    public void bind(UserInfo user, int i) {
        nameView.setText(user.getUserName());
        sexView.setText(user.getUserSex());
        nationView.setText(user.getUserNation());
        issueView.setText(user.getUserOrgan());
        birthdayView.setText(user.getUserBirthday());
        addressView.setText(user.getUserAddress());
        contentView.setText(user.getUserNumber());
        sectionView.setText(user.getUserRoom());
        authorityView.setText(user.getUserlevel());
        phoneView.setText(user.getUserPhone());
        newAddressView.setText(user.getUserNowAddress());
    }
}
