/*
 * Swaps elements 0 and 2 of an array in place, but only when constructed with swapEnabled true.
 */
package unnamed;

public final class TripleSwapper {
    public final boolean swapEnabled;

    public TripleSwapper(boolean swapEnabled) {
        this.swapEnabled = swapEnabled;
    }

    public void swapFirstAndThird(cla[] points) {
        if (this.swapEnabled) {
            // Null arrays and arrays with fewer than three elements are left alone. For example,
            // [a, b, c, d] becomes [c, b, a, d].
            if (points != null && points.length >= 3) {
                cla first = points[0];
                points[0] = points[2];
                points[2] = first;
            }
        }
    }

    public boolean getSwapEnabled() {
        return this.swapEnabled;
    }
}
