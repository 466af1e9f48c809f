package unnamed;

import java.util.List;

/** Clamping of an area's edges against what covers it. */
public final class BoundsMath {

    private BoundsMath() {
    }

    /**
     * The top edge pushed down below every given lower bound (the bottoms of what covers the area's
     * top), but never past the bottom edge; a fully covered area ends with top equal to bottom.
     */
    public static int clampTop(int top, int bottom, List<Integer> lowerBounds) {
        int result = top;
        for (Integer bound : lowerBounds) {
            if (bound != null && bound > result) {
                result = bound;
            }
        }
        return Math.min(result, bottom);
    }
}
