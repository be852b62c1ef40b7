/*
 * Drives swipe gestures on notification rows so that only each row's foreground layout moves.
 * ItemTouchHelper calls these hooks during selection, drawing and reset. Each hook hands the
 * NotificationViewHolder's foregroundLayout to the default UI helper instead of the whole item
 * view. A finished swipe goes to the SwipeListener along with the row's adapter position. Every
 * hook casts the holder, so this callback works only with that holder type.
 */
package com.velnevio.customframing.filter;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.velnevio.customframing.Activity_Notification.NotificationAdapter.NotificationViewHolder;

public class SwipeActionCallback extends ItemTouchHelper.SimpleCallback {

    /**
     * Implemented by the owner of the list; it receives the holder, the swipe direction and the
     * row's position.
     */
    public interface SwipeListener {
        void onSwiped(RecyclerView.ViewHolder viewHolder, int orientation, int position);
    }

    private SwipeListener listener;

    public SwipeActionCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    // Hands the selected row's foreground layout to the default UI helper.
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when a gesture ends, so this check skips that call.
        if (viewHolder != null) {
            final RelativeLayout foregroundView = ((NotificationViewHolder) viewHolder).foregroundLayout;
            ItemTouchHelper.Callback.getDefaultUIUtil().onSelected(foregroundView);
        }
    }

    // Lets the default UI helper draw only the foreground layout.
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final RelativeLayout foregroundView = ((NotificationViewHolder) viewHolder).foregroundLayout;
        ItemTouchHelper.Callback.getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    // Resets the foreground layout through the default UI helper.
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final RelativeLayout foregroundView = ((NotificationViewHolder) viewHolder).foregroundLayout;
        ItemTouchHelper.Callback.getDefaultUIUtil().clearView(foregroundView);
    }

    // Reports the swiped row and its adapter position to the listener.
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row was removed or
        // the data changed before layout.
        listener.onSwiped(viewHolder, direction, viewHolder.getAdapterPosition());
    }

    // Lets the default UI helper draw over only the foreground layout.
    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final RelativeLayout foregroundView = ((NotificationViewHolder) viewHolder).foregroundLayout;
        ItemTouchHelper.Callback.getDefaultUIUtil().onDrawOver(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    /**
     * Delegates unchanged, resolving relative START and END flags to LEFT or RIGHT for the given
     * layout direction.
     */
    @Override
    public int convertToAbsoluteDirection(int flags, int layoutDirection) {
        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Reports every move as accepted without touching any data. It only matters if drag
        // directions were passed to the constructor.
        return true;
    }
}
