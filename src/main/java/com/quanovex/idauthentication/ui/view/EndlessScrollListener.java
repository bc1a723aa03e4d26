/*
 * Triggers paged loading as a RecyclerView that uses a LinearLayoutManager scrolls near its end.
 * Each scroll reads the child count, the item count and the first visible position. A load fires
 * once the last items come into view, and no further load fires until the item count grows past
 * the count seen before.
 */
package com.quanovex.idauthentication.ui.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Numbers pages from 1: the first load requests page 1, and resetCurrentPage sets this back to
     * 0.
     */
    public int currentPage = 0;
    private int previousTotal = 0;
    /**
     * Starts true, so the first scroll only records the current item count and does not request a
     * page.
     */
    private boolean loading = true;
    private int visibleItemCount, totalItemCount, firstVisibleItem;

    public abstract void onLoadMore(int page);

    public EndlessScrollListener(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        visibleItemCount = view.getChildCount();
        totalItemCount = mLinearLayoutManager.getItemCount();
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        //重置状态位  为下一轮加载数据做准备
        if (loading) {
            // The previous load counts as finished only once the adapter holds more items than
            // before. If a page adds nothing, loading stays true and no further page is requested.
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }
        //预加载  跳到底部倒数第几个  继续加载数据
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem )) {
            currentPage++;

            onLoadMore(currentPage);

            loading = true;
        }
    }

    /**
     * 设置当前页数代码 无法自动清空 需要手动清空 每次列表刷新之后都需要调用{@link #resetCurrentPage()}
     */
    public void resetCurrentPage() {
        // After this, any list that has items counts as grown on the next scroll.
        previousTotal = 0;
        currentPage = 0;
    }
}
