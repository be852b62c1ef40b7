package com.velnevio.customframing.filter;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.j_2;

import com.velnevio.customframing.Activity_Notification.NotificationAdapter.NotificationViewHolder;

/**
 * Every override casts to NotificationViewHolder, so this only fits lists whose holders are of
 * that type. Other holders throw ClassCastException.
 */
public class SwipeActionCallback extends j_2.i_2 {

    public interface SwipeListener {
        void onSwiped(RecyclerView.d0 viewHolder, int orientation, int position);
    }

    private SwipeListener listener;

    /**
     * dragDirs and swipeDirs go to the superclass unchanged.
     */
    public SwipeActionCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    // Hands the selected row's foreground layout to the default UI helper.
    @Override
    public void a(RecyclerView.d0 viewHolder, int actionState) {
        // Only this override tolerates a null holder; the others cast it directly.
        if (viewHolder != null) {
            final RelativeLayout foregroundView = ((NotificationViewHolder) viewHolder).foregroundLayout;
            j_2.f_2.d().b(foregroundView);
        }
    }

    // Lets the default UI helper draw only the foreground layout.
    @Override
    public void b(Canvas c, RecyclerView recyclerView, RecyclerView.d0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final RelativeLayout foregroundView = ((NotificationViewHolder) viewHolder).foregroundLayout;
        j_2.f_2.d().a(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    // Resets the foreground layout through the default UI helper.
    @Override
    public void a(RecyclerView recyclerView, RecyclerView.d0 viewHolder) {
        final RelativeLayout foregroundView = ((NotificationViewHolder) viewHolder).foregroundLayout;
        j_2.f_2.d().a(foregroundView);
    }

    // Reports the swiped row and its adapter position to the listener.
    @Override
    public void b(RecyclerView.d0 viewHolder, int direction) {
        // The listener given to the constructor must be non-null, since it is called here without
        // a check.
        listener.onSwiped(viewHolder, direction, viewHolder.f());
    }

    // Lets the default UI helper draw over only the foreground layout.
    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.d0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final RelativeLayout foregroundView = ((NotificationViewHolder) viewHolder).foregroundLayout;
        j_2.f_2.d().b(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public int a(int flags, int layoutDirection) {
        return super.a(flags, layoutDirection);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.d0 current, RecyclerView.d0 target) {
        // Always returns true for any current and target pair.
        return true;
    }
}
