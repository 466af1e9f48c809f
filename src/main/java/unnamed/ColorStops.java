/*
 * Stores a gradient as parallel arrays of stop positions and colors, and samples or blends it.
 * colorAt finds the color at any position by binary search and gamma-correct blending of the two
 * nearest stops, and withPositions resamples the gradient at new positions through colorAt.
 * copyFrom and lerp write into this object's own arrays in place, so those arrays must be at least
 * as long as their inputs.
 */
package unnamed;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;

import java.util.Arrays;

public class ColorStops {
    public final float[] positions;
    public final int[] colors;

    /**
     * The arrays are stored as given, not copied, so later writes by copyFrom or lerp show through
     * to whoever holds them, and the getters hand out the same live arrays.
     */
    public ColorStops(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public final void copyFrom(ColorStops other) {
        for (int i = 0; i < other.colors.length; i++) {
            this.positions[i] = other.positions[i];
            this.colors[i] = other.colors[i];
        }
    }

    public ColorStops withPositions(float[] newPositions) {
        int[] newColors = new int[newPositions.length];
        for (int i = 0; i < newPositions.length; i++) {
            newColors[i] = colorAt(newPositions[i]);
        }
        return new ColorStops(newPositions, newColors);
    }

    /**
     * positions must be sorted ascending for the binary search. A miss returns minus the insertion
     * point minus one, and the next two steps undo that. For positions {0, 0.5, 1} and 0.25 the
     * search returns -2, which becomes insertion point 1, so t = (0.25 - 0) / (0.5 - 0) = 0.5
     * between colors[0] and colors[1]. Positions before the first stop or past the last take the
     * end colors unchanged.
     */
    public final int colorAt(float position) {
        int index = java.util.Arrays.binarySearch(this.positions, position);
        if (index >= 0) {
            return this.colors[index];
        } else {
            index++;
            index = -index;
            if (index == 0) {
                return this.colors[0];
            } else if (index >= this.colors.length) {
                return this.colors[this.colors.length - 1];
            } else {
                float startPos = this.positions[index - 1];
                float endPos = this.positions[index];
                float t = (position - startPos) / (endPos - startPos);
                return GammaEvaluator.evaluate(t, this.colors[index - 1], this.colors[index]);
            }
        }
    }

    public int[] getColors() {
        return colors;
    }

    public float[] getPositions() {
        return positions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ColorStops that = (ColorStops) o;
        return java.util.Arrays.equals(positions, that.positions) && java.util.Arrays.equals(colors, that.colors);
    }

    @Override
    public int hashCode() {
        int result = java.util.Arrays.hashCode(positions);
        result = 31 * result + java.util.Arrays.hashCode(colors);
        return result;
    }

    public int size() {
        return colors.length;
    }

    public void lerp(ColorStops colorStops1, ColorStops colorStops2, float progress) {
        if (colorStops1.equals(colorStops2)) {
            copyFrom(colorStops1);
            return;
        }
        if (progress <= 0f) {
            copyFrom(colorStops1);
            return;
        }
        if (progress >= 1f) {
            copyFrom(colorStops2);
            return;
        }
        // Only reached for unequal inputs with progress strictly between 0 and 1; when the stop
        // counts differ, this is left unchanged.
        if (colorStops1.colors.length != colorStops2.colors.length) {
            Preconditions2.fail("Cannot interpolate between gradients. Lengths vary " +
                "(" + colorStops1.colors.length + " vs " + colorStops2.colors.length + ")");
            return;
        }
        for (int i = 0; i < colorStops1.colors.length; i++) {
            positions[i] = MiscUtils.lerp(colorStops1.positions[i], colorStops2.positions[i], progress);
            colors[i] = GammaEvaluator.evaluate(progress, colorStops1.colors[i], colorStops2.colors[i]);
        }
        // Fill any remaining stops with the last interpolated one
        for (int i = colorStops1.colors.length; i < positions.length; i++) {
            positions[i] = positions[colorStops1.colors.length - 1];
            colors[i] = colors[colorStops1.colors.length - 1];
        }
    }
}
