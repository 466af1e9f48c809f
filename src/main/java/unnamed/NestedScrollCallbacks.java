package unnamed;

import android.view.View;

/**
 * Nested-scroll parent callbacks. In onNestedPreScroll, consumed is an output array that the
 * implementation writes into.
 */
public interface NestedScrollCallbacks {

    boolean onStartNestedScroll(@NonNull4 View child, @NonNull4 View target, int axes);


    void onNestedScrollAccepted(@NonNull4 View child, @NonNull4 View target, int axes);


    void onStopNestedScroll(@NonNull4 View target);


    void onNestedScroll(@NonNull4 View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed);


    void onNestedPreScroll( @NonNull4 View target, int dx, int dy, @NonNull4 int[] consumed);


    boolean onNestedFling(@NonNull4 View target, float velocityX, float velocityY, boolean consumed);


    boolean onNestedPreFling(@NonNull4 View target, float velocityX, float velocityY);


    int getNestedScrollAxes();
}
