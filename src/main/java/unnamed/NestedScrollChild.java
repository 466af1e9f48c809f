/*
 * Nested-scroll child contract whose dispatchNestedScroll variant takes a scroll type, a non-null
 * consumed array and a nullable window offset.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface NestedScrollChild extends NestedScrollBase {
    void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                                int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed);
}
