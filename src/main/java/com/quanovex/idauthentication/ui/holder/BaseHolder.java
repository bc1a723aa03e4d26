/*
 * Base for the list row holders: the constructor runs the subclass's findViews, so views are
 * looked up once per holder before any binding.
 */
package com.quanovex.idauthentication.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View view) {
        super(view);
        // This runs before the subclass constructor body, so subclass fields set in findViews must
        // have no initializers, or those would overwrite them afterwards.
        findViews(view);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    public abstract void findViews(View view);
}
