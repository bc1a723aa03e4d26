/*
 * Works as a letter index bar. onDraw splits the view's height into 27 equal cells and paints each
 * letter centred in its cell, and onTouchEvent maps the touch y to the same cell. Both methods
 * share the chosen field, so the touched letter is drawn in blue until the finger lifts or the
 * gesture is cancelled.
 */
package com.quanovex.idauthentication.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letters A–Z and # drawn top to bottom. Touching one tells the listener and shows the
 * letter in the given TextView while the finger is down.
 */
public class SideBarView extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface TouchingLetterListener {
        void onTouchingLetterChanged(String s);
    }

    private TouchingLetterListener listener;
    private TextView textView;
    /**
     * -1 means no letter is touched and none is highlighted.
     */
    private int chosen = -1;
    private Paint paint = new Paint();

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
    }

    public void setOnTouchingLetterChangedListener(TouchingLetterListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // A height of 540 gives 20 px cells and 14 px text, and letter i's baseline sits at 20·i +
        // 16.
        float cell = (float) getHeight() / LETTERS.length;
        paint.setTextSize(cell * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.BLUE : Color.DKGRAY);
            float x = (width - paint.measureText(LETTERS[i])) / 2;
            float y = cell * i + cell * 0.8f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A y of 100 in a 540 px view gives 100/540·27 = 5, which is F. The cast truncates toward
        // zero, so a touch just above the top, such as -10, still gives 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                if (textView != null) {
                    // INVISIBLE keeps the text view's space in its layout.
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Acting only when the index changes keeps a finger moving within one cell from
                // firing the listener again.
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event, including the first down, is what makes this view receive the
        // move and up events that follow.
        return true;
    }
}
