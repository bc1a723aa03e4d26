/*
 * Shows two Base64-encoded photos side by side: the ID card photo and the face photo. init stores
 * both strings before the dialog is shown, and onCreateDialog decodes each one into a bitmap for
 * its image view. The single button closes the dialog, and back or outside touches do not.
 */
package com.quanovex.idauthentication.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.utils.EncodeUtils;

public class IdCardInfoDialog extends DialogFragment implements
		View.OnClickListener {
	private Button sureButton;
	private ImageView idCardPhotoView, facePhotoView;
	private String facePhoto, idCardPhoto;

	/**
	 * Base64 text becomes bytes through EncodeUtils, and then BitmapFactory decodes them.
	 * decodeByteArray returns null for bytes it cannot decode, and that leaves the image view
	 * empty.
	 */
	private Bitmap decodeBitmap(String encode) {
		byte[] bytes = EncodeUtils.base64Decode(encode);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	public void init(String facePhoto, String idCardPhoto) {
		this.facePhoto = facePhoto;
		this.idCardPhoto = idCardPhoto;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_idCardInfoDialog_sure:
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
		View view = inflater.inflate(R.layout.dialog_idcard_info, null);
		idCardPhotoView = (ImageView) view.findViewById(R.id.img_idCardInfoDialog_idCardPhoto);
		facePhotoView = (ImageView) view.findViewById(R.id.img_idCardInfoDialog_facePhoto);
		sureButton = (Button) view.findViewById(R.id.btn_idCardInfoDialog_sure);
		idCardPhotoView.setImageBitmap(decodeBitmap(idCardPhoto));
		// Both strings must already be set by init, because they are decoded here with no null
		// check.
		facePhotoView.setImageBitmap(decodeBitmap(facePhoto));
		sureButton.setOnClickListener(this);
		setCancelable(false);
		
		builder.setView(view);

		return builder.create();
	}

}
