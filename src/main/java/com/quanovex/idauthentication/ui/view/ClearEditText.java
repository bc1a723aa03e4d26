/*
 * An EditText that shows a clear icon at its right edge while it is focused and holds text, and
 * empties itself when that icon is tapped. It acts as its own focus and text listener: focus
 * changes and text edits both call setClearIconVisible. That method swaps only the right compound
 * drawable and keeps the other three.
 */
package com.quanovex.idauthentication.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quanovex.idauthentication.R;

/**
 * 描述：封装的EditText,带有删除功能
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * 删除EditText内的文字图标
     */
    private Drawable clearIcon;

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initClearIcon();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    /**
     * 初始化清除图标
     */
    private void initClearIcon() {
        //获取图标
        clearIcon = getCompoundDrawables()[2];
        // Index 2 of getCompoundDrawables is the right drawable, so an icon set in the layout is
        // used, and the bundled reset icon is loaded only when none is set.
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.reset_icon);
        }
        // setCompoundDrawables draws a drawable at its bounds, so without bounds set here the icon
        // would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        //初始加载先不显示清除图标
        setClearIconVisible(false);

        //设置焦点改变的监听
        this.setOnFocusChangeListener(this);

        //设置EditText文字改变的监听
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (getCompoundDrawables()[2] != null) {
            // A tap counts only on release inside the horizontal band that the icon fills, at any
            // height. Example: width 400, right padding 10 and icon width 40 accept x strictly
            // between 350 and 390.
            boolean isClean = event.getAction() == MotionEvent.ACTION_UP && (event.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) && (event.getX() < getWidth() - getPaddingRight());

            if (isClean) {
                // Clearing the text fires onTextChanged with empty text, which hides the icon
                // again, and the event still reaches EditText's own handling below.
                this.setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the icon appears only if there is text, and losing focus always
            // hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清空图标显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     *
     * @param show <p/>
     */

    protected void setClearIconVisible(boolean show) {
        Drawable rightDrawable = show ? clearIcon : null;

        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text shows the icon, even while the field is unfocused.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
