// Stands in for CarouselLayoutManager of com.azoft.carousellayoutmanager, which no registry here
// serves. Lays the items out in one strip, all the size of the first item, with the centre item in
// the middle of the list; scrolling moves the strip, a post-layout listener may transform each
// item by its distance from the centre, and listeners hear which item is at the centre. The app
// asks for no ring layout (circleLayout false), so the strip ends at its first and last item.
package com.azoft.carousellayoutmanager;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;

    private final int orientation;
    private final List<OnCenterItemSelectionListener> selectionListeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PostLayoutListener postLayoutListener;
    private int itemWidth;
    private int itemHeight;
    /** How far the strip has moved along its axis: item i is centred when this is i * step(). */
    private int scrollOffset;
    private int centerItem = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        selectionListeners.add(listener);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation != HORIZONTAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (itemWidth == 0 || itemHeight == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            itemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        scrollOffset = clampOffset(scrollOffset, state.getItemCount());
        fill(recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        scrollOffset = position * step();
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int delta = position * step() - scrollOffset;
        recyclerView.smoothScrollBy(orientation == HORIZONTAL ? delta : 0, orientation == HORIZONTAL ? 0 : delta);
    }

    /** The distance to scroll to bring the item nearest the middle exactly to the middle. */
    int offsetToCenter() {
        int step = step();
        return step == 0 ? 0 : Math.round(scrollOffset / (float) step) * step - scrollOffset;
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) {
            return 0;
        }
        int target = clampOffset(scrollOffset + delta, state.getItemCount());
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state);
        return consumed;
    }

    private int step() {
        return orientation == HORIZONTAL ? itemWidth : itemHeight;
    }

    private int clampOffset(int offset, int itemCount) {
        return Math.max(0, Math.min(offset, (itemCount - 1) * step()));
    }

    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int step = step();
        if (step == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int space = orientation == HORIZONTAL ? width : height;
        // Items that reach into the visible space, at least in part.
        int first = Math.max(0, (int) Math.floor((scrollOffset - space / 2f) / step - 0.5f) + 1);
        int last = Math.min(count - 1, (int) Math.ceil((scrollOffset + space / 2f) / step + 0.5f) - 1);
        for (int position = first; position <= last; position++) {
            View child = recycler.getViewForPosition(position);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int fromCenter = position * step - scrollOffset;
            int left;
            int top;
            if (orientation == HORIZONTAL) {
                left = getPaddingLeft() + (width - itemWidth) / 2 + fromCenter;
                top = getPaddingTop() + (height - itemHeight) / 2;
            } else {
                left = getPaddingLeft() + (width - itemWidth) / 2;
                top = getPaddingTop() + (height - itemHeight) / 2 + fromCenter;
            }
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, fromCenter / (float) step, orientation);
            }
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }

        final int center = Math.round(scrollOffset / (float) step);
        if (center != centerItem) {
            centerItem = center;
            // Listeners may change the adapter, which a layout pass forbids: tell them afterwards.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnCenterItemSelectionListener listener : new ArrayList<>(selectionListeners)) {
                        listener.onCenterItemChanged(center);
                    }
                }
            });
        }
    }

    /** Called for each item laid out, with its distance from the centre in items (negative before it). */
    public abstract static class PostLayoutListener {

        public abstract void transformChild(View child, float itemPositionToCenterDiff, int orientation);
    }

    public interface OnCenterItemSelectionListener {

        void onCenterItemChanged(int adapterPosition);
    }
}
