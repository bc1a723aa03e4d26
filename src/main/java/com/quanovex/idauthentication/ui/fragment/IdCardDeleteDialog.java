/*
 * A confirmation dialog for deleting one card record. The caller passes the card id, person name
 * and entry time to init before showing it, and onCreateDialog puts the name and time into the
 * layout. Confirming reports code 3 and the card id to the host activity, which must implement
 * DialogResultListener. The dialog cannot be cancelled, so only its two buttons close it.
 */
package com.quanovex.idauthentication.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.activity.base.DialogResultListener;

public class IdCardDeleteDialog extends DialogFragment implements
		View.OnClickListener {
	private TextView nameView, inTimeView;
	private Button sureButton, cancelButton;
	private long cardId;
	private String personName, entryTime;

	/**
	 * The result code is fixed at 3, while the other dialogs here take their id from the caller.
	 * The cast throws ClassCastException if the host activity does not implement
	 * DialogResultListener.
	 */
	private void reportResult() {
		DialogResultListener listener = (DialogResultListener) getActivity();
		listener.resultDialogInfo(3, cardId);
	}

	public void init(long cardId, String personName, String entryTime) {
		this.cardId = cardId;
		this.personName = personName;
		this.entryTime = entryTime;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_idCardDeleteDialog_cancel:
			dismiss();
			break;
		case R.id.btn_idCardDeleteDialog_sure:
			// The result is reported first, while getActivity still returns the host, and the
			// dialog is dismissed after.
			reportResult();
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_idcard_delete, null);
		nameView = (TextView) view.findViewById(R.id.txt_idCardDeleteDialog_name);
		inTimeView = (TextView) view
				.findViewById(R.id.txt_idCardDeleteDialog_inTime);
		sureButton = (Button) view.findViewById(R.id.btn_idCardDeleteDialog_sure);
		cancelButton = (Button) view
				.findViewById(R.id.btn_idCardDeleteDialog_cancel);
		nameView.setText(personName);
		inTimeView.setText(entryTime);
		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setCancelable(false);

		builder.setView(view);

		return builder.create();
	}

}
