/*
 * Declares the parent-side nested-scroll callbacks on top of NestedScrollCallbacks, each with an
 * int type argument.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;

/**
 * Implemented by parent views that take part in nested scrolling with their children.
 */
public interface NestedScrollParent extends NestedScrollCallbacks {
    boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type);

    void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type);

    void onStopNestedScroll(@NonNull View target, int type);

    void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    /**
     * consumed is an array in which the parent reports how much of dx and dy it used.
     */
    void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type);
}
