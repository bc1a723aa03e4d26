package com.quanovex.idauthentication.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * @Description :文字滚动
 * 当这个控件获得焦点的时候它永远被认为获得焦点（当一个页面具有这个控件的时候）
 * 修改TextView的isFocused的源码，使其达到跑马灯的效果
 */
public class FoucsTextView extends TextView {

    public FoucsTextView(Context context) {
        super(context);
    }

    public FoucsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoucsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * This constructor calls a TextView constructor added in API level 21, so using it needs that
     * level.
     */
    public FoucsTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    //获取焦点
    @Override
    public boolean isFocused() {
        // Always reporting focus lets TextView's marquee keep scrolling while another view
        // actually holds focus.
        return true;
    }
}
