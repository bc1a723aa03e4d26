/*
 * A TextView that always reports itself focused, so a marquee set on it keeps scrolling regardless
 * of real focus. It is the same as FoucsTextView without the four-argument constructor.
 */
package com.quanovex.idauthentication.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @Description :TextView文字滚动
 * 修改TextView的isFocused的源码，使其达到跑马灯的效果
 */
public class Marquee extends TextView {

    public Marquee(Context context) {
        super(context);
    }

    public Marquee(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Marquee(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //获取焦点
    @Override
    public boolean isFocused() {
        return true;
    }
}
