package com.quanovex.idauthentication.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a small gap around every module tile of the selection grid.
 */
public class ModuleItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * In pixels, not dp. Both neighbours add it, so two tiles sit 16 px apart.
     */
    private static final int SPACE = 8;

    public ModuleItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(SPACE, SPACE, SPACE, SPACE);
    }
}
