/*
 * A visit-request form where the user enters a reason, a visitor count and a phone number for the
 * person passed to init, which is shown as a label. On confirm the fields are read and checked in
 * order. The first empty field shows a toast and keeps the dialog open. Otherwise all three are
 * sent as strings in a map to the host activity's DialogResultListener, and the dialog closes.
 * IntervieweeFindDialog uses the same layout and ids.
 */
package com.quanovex.idauthentication.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.activity.base.DialogResultListener;

import java.util.HashMap;
import java.util.Map;

public class IntervieweeSelectDialog extends DialogFragment implements
		View.OnClickListener {
	private TextView findUserText, hiddenText;
	private EditText casesEdit, visitorNumberEdit, phoneEdit;
	private Button sureButton, cancelButton;
	private String cases, phone, findUser, visitorNumber;
	private int dialogId;

	/**
	 * The listener is looked up before validation, so a host activity without DialogResultListener
	 * fails on every press of the confirm button, even when a field is empty.
	 */
	private void submit() {
		DialogResultListener listener = (DialogResultListener) getActivity();
		cases = casesEdit.getText().toString();
		phone = phoneEdit.getText().toString();
		visitorNumber = visitorNumberEdit.getText().toString();
		String validateString = validate();
		if (!validateString.equals("")) {
			Toast.makeText(getActivity(), validateString, Toast.LENGTH_SHORT)
					.show();
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Cases", cases);
			params.put("Phone", phone);
			// Kept as raw text, so any non-empty input passes, including text that is not a
			// number.
			params.put("VisitorNumber", visitorNumber);
			// Dismissed before the result is reported, which is the reverse of
			// IntervieweeFindDialog.
			dismiss();
			listener.resultDialogInfo(dialogId, params);
		}
	}

	/**
	 * Checks the reason, then the visitor count, then the phone, and returns the first matching
	 * message, or an empty string when all three are filled.
	 */
	private String validate() {
		String resultString = "";
		if (cases.equals("")) {
			resultString = "事由不允许为空";
		} else if (visitorNumber.equals("")) {
			resultString = "来访人数不允许为空";
		} else if (phone.equals("")) {
			resultString = "电话号码不行允许为空";
		}
		return resultString;
	}

	/**
	 * Call before showing; findUser is only shown as the label and is not part of the submitted
	 * map.
	 */
	public void init(int dialogId, String findUser) {
		this.dialogId = dialogId;
		this.findUser = findUser;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_intervieweeSelectDialog_cancel:
			dismiss();
			break;
		case R.id.btn_intervieweeSelectDialog_sure:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_interviewee_select, null);
		casesEdit = (EditText) view
				.findViewById(R.id.edt_intervieweeSelectDialog_cases);
		phoneEdit = (EditText) view
				.findViewById(R.id.edt_intervieweeSelectDialog_photo);
		visitorNumberEdit = (EditText) view
				.findViewById(R.id.edt_intervieweeSelectDialog_visitorNumber);
		sureButton = (Button) view
				.findViewById(R.id.btn_intervieweeSelectDialog_sure);
		cancelButton = (Button) view
				.findViewById(R.id.btn_intervieweeSelectDialog_cancel);
		findUserText = (TextView) view
				.findViewById(R.id.txt_intervieweeSelectDialog_findUser);
		hiddenText = (TextView) view
				.findViewById(R.id.txt_intervieweeSelectDialog_hidden);
		// Asks for focus on the hidden label so that, if it can take focus, none of the edit
		// fields starts focused.
		hiddenText.requestFocus();
		findUserText.setText(findUser);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		setCancelable(false);

		builder.setView(view);

		return builder.create();
	}

}
