/*
 * Shows one user's name and head photo and asks for confirmation. If the user has no photo, a
 * bundled placeholder image is used. Confirming sends the user's name to the host activity's
 * DialogResultListener under the caller's dialog id. dialogId and user are written into the saved
 * state and read back in onCreateDialog, so a dialog rebuilt by the system still has both.
 */
package com.quanovex.idauthentication.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.activity.base.DialogResultListener;
import com.quanovex.idauthentication.bean.UserListEntity;
import com.quanovex.idauthentication.utils.EncodeUtils;

public class IntervieweeInfoDialog extends DialogFragment implements
		View.OnClickListener {
	private TextView nameText;
	private ImageView headView;
	private Button sureButton, cancelButton;
	private UserListEntity user;
	private int dialogId;

	/**
	 * A null or empty photo string selects the head_ico resource. Any other string is decoded as
	 * Base64 image bytes, and bytes that cannot be decoded give a null bitmap.
	 */
	private Bitmap loadHead() {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(user.getPhoto())) {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.mipmap.head_ico);
		} else {
			byte[] bytes = EncodeUtils.base64Decode(user.getPhoto());
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return bitmap;
	}

	private void confirm() {
		DialogResultListener listener = (DialogResultListener) getActivity();
		// Only the user's name is reported, not the whole entity.
		listener.resultDialogInfo(dialogId, user.getName());
	}

	/**
	 * Must be called before showing, since onCreateDialog reads user directly; onSaveInstanceState
	 * keeps both for a dialog the system rebuilds (e.g. after rotation).
	 */
	public void init(int dialogId, UserListEntity user) {
		this.dialogId = dialogId;
		this.user = user;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("dialogId", dialogId);
		// putSerializable accepts only a Serializable, so UserListEntity must implement
		// Serializable for this line to compile.
		outState.putSerializable("user", user);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_intervieweeInfoDialog_cancel:
			dismiss();
			break;
		case R.id.btn_intervieweeInfoDialog_sure:
			confirm();
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// On first creation savedInstanceState is null and the values set by init are used. On
		// re-creation they are restored here, before user is read below.
		if (savedInstanceState != null) {
			init(savedInstanceState.getInt("dialogId"), (UserListEntity) savedInstanceState.getSerializable("user"));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = getActivity().getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_interviewee_info, null);
		headView = (ImageView) view
				.findViewById(R.id.img_intervieweeInfoDialog_head);
		sureButton = (Button) view
				.findViewById(R.id.btn_intervieweeInfoDialog_sure);
		cancelButton = (Button) view
				.findViewById(R.id.btn_intervieweeInfoDialog_cancel);
		nameText = (TextView) view
				.findViewById(R.id.txt_intervieweeInfoDialog_name);
		nameText.setText(user.getName());
		headView.setImageBitmap(loadHead());
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		setCancelable(false);

		builder.setView(view);

		return builder.create();
	}

}
