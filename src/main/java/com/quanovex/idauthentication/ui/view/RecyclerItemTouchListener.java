/*
 * Draws dividers in a RecyclerView list. getItemOffsets reserves a strip the height of the divider
 * drawable under every item except the adapter's last one. onDraw paints that drawable beneath
 * each child currently laid out, across the list width inside its left and right padding.
 */
package com.quanovex.idauthentication.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quanovex.idauthentication.R;

public class RecyclerItemTouchListener extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public RecyclerItemTouchListener(Context context) {
        divider = context.getDrawable(R.drawable.recycler_divider);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        //画分隔符
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The divider starts just past the child's bottom margin, so with a 2-pixel drawable a
            // child ending at y=100 with margin 4 gets a divider from 104 to 106.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != (parent.getAdapter().getItemCount() - 1)) //只有最后一个没有偏移
            outRect.bottom = divider.getIntrinsicHeight();
    }
}
