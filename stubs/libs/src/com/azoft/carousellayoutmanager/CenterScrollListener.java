// Stands in for CenterScrollListener of com.azoft.carousellayoutmanager, which no registry here
// serves. When a scroll of a carousel comes to rest, it scrolls on until the item nearest the
// middle stands exactly in the middle.
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof CarouselLayoutManager)) {
            return;
        }
        int delta = ((CarouselLayoutManager) layoutManager).offsetToCenter();
        if (delta != 0) {
            if (layoutManager.canScrollHorizontally()) {
                recyclerView.smoothScrollBy(delta, 0);
            } else {
                recyclerView.smoothScrollBy(0, delta);
            }
        }
    }
}
