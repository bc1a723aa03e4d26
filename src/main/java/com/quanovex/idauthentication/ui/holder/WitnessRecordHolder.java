/*
 * Binds one identity check record into a list row. findViews looks up seven text views and a
 * delete check box. bind shows or hides the check box from the shared AppState.deleteMode flag,
 * fills the texts, and turns the numeric sign-out state into a label through toStateText.
 */
package com.quanovex.idauthentication.ui.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.bean.WitnessRecordEntity;

public class WitnessRecordHolder extends BaseHolder<WitnessRecordEntity> {
    private TextView comparisonTimeView, nameView, stateView, nationView, idNumberView, authorityView, addressView;
    private CheckBox deleteCheckBox;

    public WitnessRecordHolder(View view) {
        super(view);
    }

    /**
     * Maps the sign-out state to display text: "1" gives the entering label, "-1" the leaving
     * label, and any other number, such as "0" or "5", the normal label.
     */
    private String toStateText(String state) {
        String temp;
        // Integer.parseInt throws NumberFormatException for null or non-numeric input, and nothing
        // here catches it, so it propagates out of bind.
        switch (Integer.parseInt(state)) {
            case 1:
                temp = "进入";
                break;
            case -1:
                temp = "离开";
                break;
            default:
                temp = "正常";
        }
        return temp;
    }

    @Override
    public void findViews(View view) {
        comparisonTimeView = (TextView) view.findViewById(R.id.txt_idCardInfoAdapter_comparisonTime);
        nameView = (TextView) view.findViewById(R.id.txt_idCardInfoAdapter_name);
        stateView = (TextView) view.findViewById(R.id.txt_idCardInfoAdapter_state);
        nationView = (TextView) view.findViewById(R.id.txt_idCardInfoAdapter_national);
        idNumberView = (TextView) view.findViewById(R.id.txt_idCardInfoAdapter_idNumber);
        authorityView = (TextView) view.findViewById(R.id.txt_idCardInfoAdapter_authority);
        addressView = (TextView) view.findViewById(R.id.txt_idCardInfoAdapter_address);
        deleteCheckBox = (CheckBox) view.findViewById(R.id.chk_idCardInfo_delete);

    }

    public void bind(WitnessRecordEntity witnessRecordEntity, int position) {
        // The flag is read only while binding, so switching delete mode shows up only on rows that
        // the adapter binds again.
        if (AppState.deleteMode)
            deleteCheckBox.setVisibility(View.VISIBLE);
        else
            deleteCheckBox.setVisibility(View.GONE);

        comparisonTimeView.setText(witnessRecordEntity.getInTime());
        nameView.setText(witnessRecordEntity.getName());
        stateView.setText(toStateText(witnessRecordEntity.getSignOutState()));
        nationView.setText(witnessRecordEntity.getNation());
        idNumberView.setText(witnessRecordEntity.getIdentityNo());
        authorityView.setText(witnessRecordEntity.getSingelOffice());
        addressView.setText(witnessRecordEntity.getAddress());
        // The tick comes from the entity on every bind, so a recycled row never carries another
        // record's selection.
        deleteCheckBox.setChecked(witnessRecordEntity.isDelete());
    }
}
