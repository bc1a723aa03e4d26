/*
 * Shows a live camera preview with a face overlay and keeps the most recent face-detection result.
 * newInstance puts the preview size in static fields, onViewCreated sizes both views from it,
 * onResume starts the face SDK and then the camera, and onStop stops the camera and then releases
 * the SDK. The SDK calls detectFaceInfo with each result. That method stores the faces and count,
 * then posts them to the handler, which redraws the overlay. getFaceFrame returns the SDK's
 * current face bytes only while the last result had at least one face.
 */
package com.quanovex.idauthentication.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.cloudwalk.CloudwalkSDK;
import cn.cloudwalk.callback.FaceInfoCallback;
import cn.cloudwalk.jni.FaceInfo;
import cn.cloudwalk.libproject.camera.CameraPreview;
import cn.cloudwalk.libproject.camera.Delegate;

import com.quanovex.idauthentication.AppState;
import com.quanovex.idauthentication.R;
import com.quanovex.idauthentication.ui.view.FaceView;

public class FaceDetectFragment extends Fragment implements FaceInfoCallback,
		Delegate {
	/**
	 * These fields are static, so every instance reads whatever values the most recent newInstance
	 * call wrote.
	 */
	static int previewWidth;
	static int previewHeight;
	static double posX;
	static double posY;

	CloudwalkSDK sdk;
	View rootView;
	Activity activity;
	LayoutInflater inflater;
	FaceView faceView;
	CameraPreview cameraPreview;
	/**
	 * faces and faceCount are written by detectFaceInfo and read by getFaceFrame. A count of 0
	 * always comes with faces set to null, unless the init-failure path has cleared only the
	 * count.
	 */
	FaceInfo[] faces;
	int faceCount;
	/**
	 * Holds the result of cwInit; any nonzero value is handled as a failed start.
	 */
	int initResult;

	/**
	 * Message 1 redraws the overlay with the faces and count it carries, posted from detectFaceInfo
	 * so the view is touched only on the handler's thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				faceView.setFaces((FaceInfo[]) msg.obj, msg.arg1);
			}
		}
	};

	/**
	 * The values go into the static fields, not into the fragment's arguments, and setupCamera
	 * reads them later when the view is created.
	 */
	public static FaceDetectFragment newInstance(int previewWidth,
			int previewHeight, double posX, double posY) {
		FaceDetectFragment.previewWidth = previewWidth;
		FaceDetectFragment.previewHeight = previewHeight;
		FaceDetectFragment.posX = posX;
		FaceDetectFragment.posY = posY;
		return new FaceDetectFragment();
	}

	/**
	 * The callback is registered before cwInit so that it is already in place for the first
	 * result. On a nonzero init result the overlay is cleared to zero faces and a dialog is shown;
	 * its single button has an empty listener, so pressing it only closes the dialog. This method
	 * runs on every onResume, and onStop pairs it with cwDestory.
	 */
	private void initSdk() {
		sdk = CloudwalkSDK.getInstance(activity);
		sdk.cwFaceInfoCallback(this);
		initResult = sdk.cwInit(AppState.licenceCode);
		if (initResult != 0) {
			this.faceCount = 0;
			faceView.setFaces(faces, faceCount);
			new AlertDialog.Builder(activity)
					.setMessage(R.string.facedectfail_appid)
					.setNegativeButton("前往授权",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).show();
		}
	}

	private void setupCamera() {
		int orientation = getResources().getConfiguration().orientation;
		cameraPreview = (CameraPreview) rootView.findViewById(R.id.preview);
		cameraPreview.setDelegate(this);
		cameraPreview.setScreenOrientation(orientation);
		cameraPreview.setCaremaId(0);
		faceView = (FaceView) rootView.findViewById(R.id.faceview);
		// Only the height comes from the caller, and the width is derived from it. For example,
		// 480 gives 480*640/480 = 640, and 500 gives 320000/480 = 666 after integer division.
		int previewLayHeight = previewHeight;
		// keep the 640x480 camera aspect ratio
		int previewLayWidth = (previewLayHeight * 640) / 480;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				previewLayWidth, previewLayHeight);
		cameraPreview.setLayoutParams(layoutParams);
		// Both views get the same params object, so the overlay always covers exactly the preview
		// area.
		faceView.setLayoutParams(layoutParams);
		// Gives the overlay both the on-screen size and the 640x480 frame size so it can scale
		// face positions from frame to screen.
		faceView.setPreviewSize(previewLayWidth, previewLayHeight, 640, 480);
	}

	/**
	 * Returns null while the last callback reported no face, so callers must check for null before
	 * using the result.
	 */
	public byte[] getFaceFrame() {
		if (faceCount != 0) {
			return sdk.cwGetRealtimeFace();
		}
		return null;
	}

	public void switchCamera() {
		cameraPreview.switchCarema();
	}

	@Deprecated
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = this.inflater.inflate(R.layout.fragment_carema, null);
		return rootView;
	}

	@Override
	public void onResume() {
		// Android calls onViewCreated before onResume, so faceView and cameraPreview already exist
		// here. The SDK is started before the camera so that the first frames have a registered
		// callback.
		initSdk();
		cameraPreview.cwStartCamera();
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		setupCamera();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void detectFaceInfo(FaceInfo[] faces, int faceNum) {
		// A zero or negative count is treated as no faces, so the stored array becomes null and
		// the count 0.
		if (faceNum > 0) {
			this.faces = faces;
			this.faceCount = faceNum;
			// More than 8 faces are only logged; all of them are still kept and drawn.
			if (faceNum > 8) {
				Log.e("123", "大于8faceNum=" + faceNum);
			}
		} else {
			this.faces = null;
			faceCount = 0;
		}
		// Sent for every callback, including empty ones, so the overlay is cleared when faces
		// leave. The message carries this callback's faces and count, so a later callback cannot
		// change them while the overlay reads them.
		handler.obtainMessage(1, faceCount, 0, this.faces).sendToTarget();
	}

	@Override
	public void onOpenCameraError() {
	}

	@Override
	public void onFocused() {

	}

	@Override
	public void onFocus(float arg0, float arg1) {
	}

	@Override
	public void onStop() {
		// Reverses onResume: the camera stops before the SDK is released, so no frame reaches a
		// destroyed SDK.
		cameraPreview.cwStopCamera();
		sdk.cwDestory();
		super.onStop();
	}
}
