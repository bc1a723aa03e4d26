/*
 * Draws green outline boxes for detected faces over a camera preview. setPreviewSize fixes the
 * scale factor, and setFaces stores the face array and count and schedules a redraw. onDraw scales
 * each face into view coordinates and moves the drawn box only on large shifts. While faces are
 * set the APPCommonUtil lighting is switched on. It is switched off when faces are null or when
 * the view leaves its window.
 */
package com.quanovex.idauthentication.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import cn.cloudwalk.jni.FaceInfo;
import cn.cloudwalk.libproject.util.DisplayUtil;
import cn.cloudwalk.libproject.util.LogUtils;

import com.quanovex.idauthentication.utils.APPCommonUtil;

import java.text.DecimalFormat;

public class FaceView extends View {
    private static final String TAG = LogUtils.makeLogTag("FaceView");

    private int previewWidth;
    private int previewHeight;

    Paint boxPaint;

    Paint pointPaint;

    Paint textPaint;
    int textSize = 22;

    FaceInfo[] faces;

    private Boolean ready = false;

    double scale;

    private int faceCount;

    int rectTop;

    int rectLeft;
    int rectWidth;
    int rectHeight;
    DecimalFormat decimalFormat = new DecimalFormat("0.00");

    Context context;
    private APPCommonUtil utils;

    public FaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        utils = APPCommonUtil.getInstance();
        initPaints();

    }

    private void initPaints() {
        // Sets the text size to 16 dp converted to pixels, replacing the field's initial value of
        // 22.
        textSize = DisplayUtil.dip2px(context, 16);
        boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = Color.rgb(98, 212, 68);
        boxPaint.setColor(color);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(5);
        boxPaint.setAlpha(180);

        pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointPaint.setColor(color);
        pointPaint.setStrokeWidth(10);
        pointPaint.setAlpha(180);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);

        textPaint.setTextSize(textSize);

        textPaint.setAlpha(180);

    }

    public void setPreviewSize(int srcWidth, int srcHeight, int dstWidth, int dstHeight) {
        previewWidth = srcWidth;
        previewHeight = srcHeight;
        // Multiplying by 1.0 forces double division: 640 and 480 give about 1.333 instead of
        // integer 1. A dstWidth of 0 gives infinity rather than an exception.
        scale = 1.0 * srcWidth / dstWidth;
    }


    /**
     * The array is held by reference, and onDraw reads indexes 0 to count - 1, so count must not
     * exceed faces.length.
     */
    public void setFaces(FaceInfo[] faces, int count) {
        this.faces = faces;
        this.faceCount = count;

        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Switches the lighting off when the view leaves its window, including the case where the
        // last draw had switched it on.
        utils.lightingClose();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (canvas == null) Log.i("TAG", "canvas is null");
        if (faces != null) {
            // Runs on every draw while the array is non-null, even when count is 0 and no box is
            // drawn.
            utils.lightingOpen();
            for (int i = 0; i < faceCount; i++) {
                FaceInfo face = faces[i];

                // The scaled rectangle is written back into the caller's FaceInfo objects.
                // Example: x = 300 with scale 1.333 gives rectx = 399 after truncation.
                face.recty = (int) (face.y * scale);
                face.rectheight = (int) (face.height * scale);
                face.rectwidth = (int) (face.width * scale);
                face.rectx = (int) (face.x * scale);
                int top = Math.abs(rectTop - face.recty);
                int left = Math.abs(rectLeft - face.rectx);
                int wd = Math.abs(rectWidth - face.rectwidth);
                int hi = Math.abs(rectHeight - face.rectheight);
                // The box moves only when top or left shifts by 13 or more, and width and height
                // change only together with it. Example: a stored top of 100 stays for recty 112
                // and moves for recty 113. The rect fields are shared by all faces, so each face
                // is compared with the box kept from the face before it.
                if (top >= 13 || left >= 13) {
                    Log.e("124", left + ";" + top + ";" + wd + ";" + hi);
                    rectTop = face.recty;
                    rectLeft = face.rectx;
                    rectWidth = face.rectwidth;
                    rectHeight = face.rectheight;
                }


                Rect rect = new Rect(rectLeft, rectTop,
                        rectLeft + rectWidth, rectTop + rectHeight);
                // Draw rectangle
                canvas.drawRect(rect, boxPaint);
            }

        } else {
            utils.lightingClose();
        }
    }

}
