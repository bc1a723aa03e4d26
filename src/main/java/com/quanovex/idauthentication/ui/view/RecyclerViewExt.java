/*
 * A RecyclerView that reports single taps, long presses and double taps on its rows. One item
 * touch listener passes every event to a gesture detector. The detector's callbacks find the child
 * view under the touch point and pass its holder and adapter position to whichever listener is
 * set. The listener is attached only when one of the two setters is first called.
 */
package com.quanovex.idauthentication.ui.view;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerViewExt extends RecyclerView {
    public RecyclerViewExt(Context context) {
        this(context, null);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);

        void onItemLongClick(RecyclerView.ViewHolder holder, int position);
    }

    public interface DoubleItemClickListener {
        void onDoubleItemClick(ViewHolder holder, int position);
    }

    /**
     * Created once per view when fields are initialised, after RecyclerView's constructor has run,
     * so getContext is already usable here.
     */
    private TouchListener touchListener = new TouchListener(this);

    private class TouchListener implements RecyclerView.OnItemTouchListener {
        private RecyclerView recyclerView;
        private GestureDetectorCompat gestureDetector;

        public TouchListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener());
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // The detector sees every event, and returning false leaves scrolling and the
            // children's own touch handling unchanged.
            gestureDetector.onTouchEvent(e);
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            gestureDetector.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        private class GestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // With no click listener the tap is reported as unhandled, which leaves double-tap
                // detection unaffected.
                if (itemClickListener == null) return false;
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    ViewHolder vh = recyclerView.getChildViewHolder(childView);
                    if (vh != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the
                        // adapter has changed but layout has not yet run, so listeners may receive
                        // -1.
                        itemClickListener.onItemClick(vh, vh.getAdapterPosition());
                    }
                }
                // Returns true even when the tap hit no row, for example in empty space below the
                // last item.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (itemClickListener == null) return;
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    ViewHolder vh = recyclerView.getChildViewHolder(childView);
                    if (vh != null) {
                        itemClickListener.onItemLongClick(vh, vh.getAdapterPosition());
                    }
                }

            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double taps are reported only to the separate double-click listener. With none
                // set, the gesture is reported as unhandled.
                if (doubleClickListener == null) return false;
                View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    ViewHolder vh = recyclerView.getChildViewHolder(childView);
                    if (vh != null) {
                        doubleClickListener.onDoubleItemClick(vh, vh.getAdapterPosition());
                    }
                }
                return true;
            }
        }
    }

    private ItemClickListener itemClickListener;
    private DoubleItemClickListener doubleClickListener;

    /**
     * Only the click listener has a getter; the double-click listener cannot be read back.
     */
    public ItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnDoubleItemClickListener(DoubleItemClickListener listener) {
        this.doubleClickListener = listener;
        // Both setters share this one listener, so setting either one, or setting it again, leaves
        // exactly one registration, and it serves both listener kinds.
        removeOnItemTouchListener(touchListener);//防止多次注册之后会执行多次addOnItemTouchListener，所以先remove掉
        addOnItemTouchListener(touchListener);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
        removeOnItemTouchListener(touchListener);//防止多次注册之后会执行多次addOnItemTouchListener，所以先remove掉
        addOnItemTouchListener(touchListener);
    }
}
