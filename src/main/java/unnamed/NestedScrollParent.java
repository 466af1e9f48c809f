package unnamed;

import android.view.View;

/**
 * Implemented by parent views that take part in nested scrolling with their children.
 */
public interface NestedScrollParent extends NestedScrollCallbacks {
    boolean onStartNestedScroll(@NonNull4 View child, @NonNull4 View target, int axes, int type);

    void onNestedScrollAccepted(@NonNull4 View child, @NonNull4 View target, int axes, int type);

    void onStopNestedScroll(@NonNull4 View target, int type);

    void onNestedScroll(@NonNull4 View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    /**
     * Write the distance the parent takes into consumed[0] for x and consumed[1] for y. The target
     * scrolls only the rest.
     */
    void onNestedPreScroll(@NonNull4 View target, int dx, int dy, @NonNull4 int[] consumed, int type);
}
