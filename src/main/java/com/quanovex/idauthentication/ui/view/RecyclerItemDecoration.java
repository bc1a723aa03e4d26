/*
 * Adds one pixel below every item and nothing on the other sides, leaving a thin gap under each
 * row through which whatever lies behind shows as a divider.
 */
package com.quanovex.idauthentication.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述: RecyclerView添加分割线
 */

public class RecyclerItemDecoration extends RecyclerView.ItemDecoration  {


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

}
