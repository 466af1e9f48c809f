package unnamed;

import kotlin.math.MathKt;

/**
 * Sizes of the home recommendation row's prompt list.
 */
public final class LayoutMetrics {
    public static final LayoutMetrics INSTANCE = new LayoutMetrics();

    private LayoutMetrics() {
    }

    /**
     * The prompt list's height in pixels: one row of rowHeightDp for each item, at most
     * visibleCount rows (more scroll), 0 for none. For example 5 items of 44dp, 3 visible, at
     * density 2.0 give 264px.
     */
    public int computeScrollHeight(int itemCount, int rowHeightDp, int visibleCount, float density) {
        int rows = Math.max(0, Math.min(itemCount, visibleCount));
        return MathKt.roundToInt(rows * rowHeightDp * density);
    }
}
