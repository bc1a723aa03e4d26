/*
 * A search form with a name field and two time fields, which submits all three as text to the host
 * activity. Tapping a time field opens a date picker, and choosing a date then opens a time
 * picker. The date step writes "yyyy-MM-dd" into the field, and the time step appends " HH:mm".
 * Submit packs the three texts into a map under the caller's dialog id and hands it to the
 * activity's DialogResultListener.
 */
package com.quanovex.idauthentication.ui.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.activity.base.DialogResultListener;
import com.quanovex.idauthentication.utils.APPCommonUtil;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class IdCardQueryDialog extends DialogFragment implements
		View.OnClickListener {
	/**
	 * Set through setDialogId before showing and sent back unchanged so the activity can tell
	 * which dialog answered.
	 */
	private int dialogId;

	private EditText nameEdit;
	private TextView startTimeText, endTimeText;
	private Button submitButton, cancelButton;

	private APPCommonUtil commonUtil;
	/**
	 * Taken once in initHelpers, so every date picker opens on the date the dialog was created,
	 * not on a value already chosen.
	 */
	private Calendar calendar;
	/**
	 * Pads to at least two digits: 5 becomes "05" and 12 stays "12".
	 */
	private DecimalFormat twoDigitFormat;

	private void initHelpers() {
		commonUtil = APPCommonUtil.getInstance();
		calendar = Calendar.getInstance();
		twoDigitFormat = new DecimalFormat("00");
	}

	/**
	 * The fields are sent as plain text with no checks, so a time field the user never set is sent
	 * as whatever text the layout gives it. The dialog is dismissed before the listener is called.
	 */
	private void submit() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("name", nameEdit.getText().toString());
		params.put("startTime", startTimeText.getText().toString());
		params.put("endTime", endTimeText.getText().toString());
		dismiss();
		DialogResultListener listener = (DialogResultListener) getActivity();
		listener.resultDialogInfo(dialogId, params);
	}


	public void setDialogId(int dialogId) {
		this.dialogId = dialogId;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_idCardInfoQuery_startTime:
			// The calendar month passes through unchanged because Calendar.MONTH and the picker's
			// month are both 0-based. Calendar.DATE is the day of the month.
			commonUtil.datePickerDialog(getActivity(),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE),
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							// monthOfYear is 0-based, so index 2 is written as "03". This step
							// replaces the whole field, which removes any time appended earlier.
							startTimeText.setText(year
									+ "-"
									+ twoDigitFormat.format(monthOfYear + 1)
									+ "-"
									+ twoDigitFormat.format(dayOfMonth));
							// The time picker opens at 0:00 instead of the current time. If it is
							// closed without setting a time, onTimeSet never runs and the field
							// keeps only the date.
							commonUtil.timePickerDialog(getActivity(), 0, 0, true,
									new TimePickerDialog.OnTimeSetListener() {

										@Override
										public void onTimeSet(
												TimePicker view, int hourOfDay,
												int minute) {
											// Appends to the date just written. For example, hour
											// 9 and minute 5 add " 09:05".
											startTimeText.setText(startTimeText
													.getText().toString()
													+ " "
													+ twoDigitFormat
															.format(hourOfDay)
													+ ":"
													+ twoDigitFormat
															.format(minute));
										}
									});
						}
					});
			break;
		case R.id.txt_idCardInfoQuery_endTime:
			// Same date-then-time sequence as the start field, writing into endTimeText.
			commonUtil.datePickerDialog(getActivity(),
					calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DATE),
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							endTimeText.setText(year
									+ "-"
									+ twoDigitFormat.format(monthOfYear + 1)
									+ "-"
									+ twoDigitFormat.format(dayOfMonth));
							commonUtil.timePickerDialog(getActivity(), 0, 0, true,
									new TimePickerDialog.OnTimeSetListener() {

										@Override
										public void onTimeSet(
												TimePicker view, int hourOfDay,
												int minute) {
											endTimeText.setText(endTimeText
													.getText().toString()
													+ " "
													+ twoDigitFormat
															.format(hourOfDay)
													+ ":"
													+ twoDigitFormat
															.format(minute));
										}
									});
						}
					});
			break;
		case R.id.btn_idCardInfoQuery_cancel:
			dismiss();
			break;
		case R.id.btn_idCardInfoQuery_submit:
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
		View view = inflater.inflate(R.layout.dialog_idcard_query, null);
		nameEdit = (EditText) view.findViewById(R.id.edt_idCardInfoQuery_name);
		startTimeText = (TextView) view
				.findViewById(R.id.txt_idCardInfoQuery_startTime);
		endTimeText = (TextView) view
				.findViewById(R.id.txt_idCardInfoQuery_endTime);
		submitButton = (Button) view
				.findViewById(R.id.btn_idCardInfoQuery_submit);
		cancelButton = (Button) view
				.findViewById(R.id.btn_idCardInfoQuery_cancel);
		initHelpers();
		startTimeText.setOnClickListener(this);
		endTimeText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		setCancelable(false);

		builder.setView(view);

		return builder.create();
	}

}
