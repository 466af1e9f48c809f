/*
 * Callback contract for a parent view taking part in nested scrolling. It accepts or declines a
 * scroll, then receives pre-scroll, scroll, fling and stop events.
 */
package unnamed;

import android.annotation.NonNull;
import android.view.View;

public interface NestedScrollCallbacks {

    boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes);


    void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes);


    void onStopNestedScroll(@NonNull View target);


    void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);


    /**
     * consumed lets the implementation report back how much of dx and dy it used.
     */
    void onNestedPreScroll( @NonNull View target, int dx, int dy, @NonNull int[] consumed);


    boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed);


    boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY);


    int getNestedScrollAxes();
}
