/*
 * Turns raw RecyclerView touches into item-level callbacks. Every event seen by the item-touch
 * hooks is fed to one gesture detector. Its listener finds the child view under the touch point
 * and passes that view's ViewHolder to the abstract onItemClick or onItemLongPress, which
 * subclasses supply.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerItemTouchHandler implements RecyclerView.OnItemTouchListener {
    public GestureDetectorCompat gestureDetector;
    public RecyclerView recyclerView;

    public RecyclerItemTouchHandler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector is built once from the RecyclerView's context and keeps gesture state
        // across the events fed to it.
        this.gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new GestureListener(), null);
    }

    public static RecyclerView getRecyclerView(RecyclerItemTouchHandler handler) {
        return handler.recyclerView;
    }

    public abstract void onItemClick(RecyclerView.ViewHolder holder);

    public abstract void onItemLongPress(RecyclerView.ViewHolder holder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        this.gestureDetector.onTouchEvent(e);
        // Always returns false, so the handler never claims the gesture and the RecyclerView's own
        // scrolling and child handling go on; the detector only watches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        this.gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public GestureListener() {
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            // A touch in padding or between children finds no view, and then no callback runs.
            if (childView != null) {
                var holder = recyclerView.getChildViewHolder(childView);
                onItemLongPress(holder);
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                var holder = recyclerView.getChildViewHolder(childView);
                onItemClick(holder);
            }
            // Returns true whether or not an item was hit.
            return true;
        }
    }
}
