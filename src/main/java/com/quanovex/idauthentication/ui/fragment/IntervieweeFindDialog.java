/*
 * A visit-request form that reuses the interviewee-select layout. The person passed to init is
 * shown as a label, and the user fills in a reason, a visitor count and a phone number. On confirm
 * the three fields are read, and the first empty one produces a toast while the dialog stays open.
 * Otherwise a map goes to the host activity's DialogResultListener under the caller's dialog id,
 * and the dialog closes.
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

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.activity.base.DialogResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Like IntervieweeSelectDialog but adds AppState.selectedCode and sends the visitor count as an
 * Integer.
 */
public class IntervieweeFindDialog extends DialogFragment implements
		View.OnClickListener {
	private EditText casesEdit, visitorNumberEdit, phoneEdit;
	private TextView findUserText, hiddenText;
	private Button sureButton, cancelButton;
	/**
	 * These are filled from the edit fields at the start of each submit, and validate reads them
	 * from here.
	 */
	private String cases, phone, findUser, visitorNumber;
	private int dialogId;

	private void submit() {
		DialogResultListener listener = (DialogResultListener) getActivity();
		cases = casesEdit.getText().toString();
		phone = phoneEdit.getText().toString();
		visitorNumber = visitorNumberEdit.getText().toString();
		String validateString = validate();
		// The empty string means the form is valid, and any other string is the message to show.
		if (!validateString.equals("")) {
			Toast.makeText(getActivity(), validateString, Toast.LENGTH_SHORT)
					.show();
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("Cases", cases);
			// Uses the global AppState.selectedCode, not the findUser passed to init, which is only
			// shown as the label.
			params.put("FindUser", AppState.selectedCode);
			params.put("Phone", phone);
			// validate only rejects empty text, so any text that is not a decimal integer makes
			// Integer.valueOf throw NumberFormatException. For example, "3" becomes 3.
			params.put("VisitorNumber", Integer.valueOf(visitorNumber));
			// Here the result is reported before the dismiss, which is the opposite order from
			// IntervieweeSelectDialog.
			listener.resultDialogInfo(dialogId, params);
			dismiss();
		}
	}

	/**
	 * Checks the reason, then the visitor count, then the phone, and returns the message for the
	 * first empty one. Whitespace-only text is not treated as empty.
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
	 * Must be called before the dialog is shown, because onCreateDialog shows findUser as the
	 * label. Neither value is saved in instance state.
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
		// Asks for focus on the hidden label so that, if the layout lets it take focus, no edit
		// field starts out focused.
		hiddenText.requestFocus();
		findUserText.setText(findUser);
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		setCancelable(false);

		builder.setView(view);

		return builder.create();
	}

}
