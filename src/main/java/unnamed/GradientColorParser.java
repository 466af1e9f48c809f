/*
 * Parses a flat JSON list of numbers into gradient stops. The list holds groups of four values
 * (position, red, green, blue, each from 0 to 1), optionally followed by pairs of (position,
 * opacity). parse builds opaque color stops. mergeAlphaStops then joins the color and opacity
 * positions with mergeSorted and computes an ARGB color for each merged position through
 * interpolateColor or interpolateAlphaColor. colorCount is instance state that parse may
 * overwrite, so a value set by one call carries into later calls on the same instance.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.utils.MiscUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GradientColorParser implements ValueParser<ColorStops> {

    /**
     * Number of color stops. -1 means it is inferred from the list length.
     */
    public int colorCount;

    public GradientColorParser(int colorCount) {
        this.colorCount = colorCount;
    }

    @Override
    public ColorStops parse(JsonReader reader, float scale) throws IOException {
        ArrayList<Float> array = new ArrayList<>();

        // The values may be wrapped in an array.
        boolean arrayStarted = reader.peek() == JsonReader.Token.BEGIN_ARRAY;

        if (arrayStarted) {
            reader.beginArray();
        }
        // Reads every number up to the end of the enclosing array and stores each one as a Float.
        while (reader.hasNext()) {
            array.add((float) reader.nextDouble());
        }

        // Single-stop case: exactly four values whose first position is 1. For example [1, r, g,
        // b] becomes [0, r, g, b, 1, r, g, b], giving two stops at 0 and 1 with the same color.
        if (array.size() == 4 && array.get(0) == 1f) {
            // If only one color stop is defined, we should duplicate the color so
            // a gradient can be built.
            array.set(0, 0f);
            array.add(1f);
            array.add(array.get(1));
            array.add(array.get(2));
            array.add(array.get(3));
            colorCount = 2;
        }

        if (arrayStarted) {
            reader.endArray();
        }

        // The division counts every value read, including any opacity pairs. For example 12 values
        // give 3.
        if (colorCount == -1) {
            colorCount = array.size() / 4;
        }
        float[] positions = new float[colorCount];
        int[] colors = new int[colorCount];
        int r = 0;
        int g = 0;
        // Reads only the first colorCount * 4 values, and i % 4 selects position, red, green or
        // blue. r and g carry across iterations until the blue value completes the stop. A list
        // shorter than colorCount * 4 throws IndexOutOfBoundsException.
        for (int i = 0; i < colorCount * 4; i++) {
            int colorIndex = i / 4;
            double value = array.get(i);
            switch (i % 4) {
                case 0:
                    if (colorIndex > 0) {
                        // Offset a stop that does not lie past the previous one.
                        float prevStop = positions[colorIndex - 1];
                        // Adds 0.01 to the value read, not to the previous stop. For example a
                        // previous stop of 0.5 and a value of 0.5 gives 0.51.
                        if (prevStop >= (float) value) {
                            positions[colorIndex] = (float) value + 0.01f;
                            continue;
                        }
                    }
                    positions[colorIndex] = (float) value;
                    continue;
                case 1:
                    // Channels are scaled and truncated, so 0.5 becomes 127.
                    r = (int) (value * 255);
                    continue;
                case 2:
                    g = (int) (value * 255);
                    continue;
                case 3:
                    int b = (int) (value * 255);
                    colors[colorIndex] = Color.argb(255, r, g, b);
            }
        }
        return mergeAlphaStops(new ColorStops(positions, colors), array);
    }

    /**
     * Merges the opacity stops that follow the color stops into the color stops, interpolating
     * the color or the opacity where only one of them is given for a position.
     */
    public final ColorStops mergeAlphaStops(ColorStops colorStops, List<Float> array) {
        // Opacity pairs start immediately after the color values.
        int alphaStopOffset = colorCount * 4;
        // No opacity stops follow the color stops.
        if (array.size() <= alphaStopOffset) {
            return colorStops;
        }
        float[] positions = colorStops.getPositions();
        int[] colors = colorStops.getColors();

        // Each stop is a position + A = 2 values
        int opacityStopsCount = (array.size() - alphaStopOffset) / 2;
        float[] opacityStops = new float[opacityStopsCount];
        float[] opacities = new float[opacityStopsCount];
        // i % 2 tests the absolute index. This works because the offset colorCount * 4 is even, so
        // positions fall on even indices and opacities on odd ones. j advances after each opacity.
        for (int i = alphaStopOffset, j = 0; i < array.size(); i++) {
            if (i % 2 == 0) {
                // Position of the opacity stop.
                opacityStops[j] = array.get(i);
            } else {
                opacities[j] = array.get(i);
                j++;
            }
        }
        // mergeSorted expects both inputs in ascending order and writes equal positions once.
        float[] mergedPositions = mergeSorted(colorStops.getPositions(), opacityStops);
        int[] mergedColors = new int[mergedPositions.length];
        for (int i = 0; i < mergedColors.length; i++) {
            float position = mergedPositions[i];
            // binarySearch needs sorted arrays. A non-negative result is an exact match, and a
            // negative result encodes the insertion point as -(point) - 1.
            int colorIndex = Arrays.binarySearch(positions, position);
            int opacityIndex = Arrays.binarySearch(opacityStops, position);

            // This branch runs when the position is a color stop and is either absent from the
            // opacity stops or equal to the first one (index 0). The stop keeps its RGB and its
            // opacity is interpolated.
            if (colorIndex >= 0 && opacityIndex <= 0) {
                // There is a color and no opacity for this position.
                // Use the existing color and the interpolated opacity
                mergedColors[i] = interpolateAlphaColor(position, colors[colorIndex], opacityStops, opacities);
            } else {
                // Use the opacity at or after this position and the interpolated color.
                if (opacityIndex < 0) {
                    // Turns the insertion point into an index. For example -3 becomes 2, the first
                    // opacity stop after the position.
                    opacityIndex = -opacityIndex - 1;
                }
                mergedColors[i] = interpolateColor(position, opacities[opacityIndex], positions, colors);
            }
        }
        return new ColorStops(mergedPositions, mergedColors);
    }

    /**
     * Interpolates the color with the opacity specified.
     */
    public int interpolateColor(float position, float opacity, float[] positions, int[] colors) {
        // With a single color, or a position equal to the first stop, the first color is returned
        // as is, without applying the opacity.
        if (colors.length < 2 || position == positions[0]) {
            return colors[0];
        }
        // Finds the first stop at or after the position and always tries the last segment.
        // Example: positions [0, 0.5, 1] and position 0.75 stop at i = 2 with t = (0.75 - 0.5) /
        // 0.5 = 0.5, a gamma-blended midpoint of colors 1 and 2.
        for (int i = 1; i < positions.length; i++) {
            float lastStop = positions[i - 1];
            float stopPosition = positions[i];
            if (stopPosition < position && i != positions.length - 1) {
                continue;
            }
            // At or past the last stop, the last color's RGB is used with the given opacity.
            if (i == positions.length - 1 && position >= stopPosition) {
                return Color.argb((int) (opacity * 255), Color.red(colors[i]), Color.green(colors[i]), Color.blue(colors[i]));
            }

            float t = (position - lastStop) / (stopPosition - lastStop);
            int interpolatedColor = GammaEvaluator.evaluate(
                    t,
                    colors[i - 1],
                    colors[i]
            );
            return Color.argb(
                    (int) (opacity * 255),
                    Color.red(interpolatedColor),
                    Color.green(interpolatedColor),
                    Color.blue(interpolatedColor)
            );
        }
        // Each loop run returns by its last iteration. This line runs only when positions has
        // fewer than two entries while colors has two or more.
        Preconditions2.fail("Unreachable code.");
        return 0;
    }

    /**
     * Keeps the given RGB and interpolates only the alpha, linearly. Example: positions [0, 1] and
     * alphas [1, 0.5] at position 0.5 give alpha 0.75, which is 191. Positions at or before the
     * first stop take the first alpha.
     */
    public final int interpolateAlphaColor(float position, int color, float[] positions, float[] alphas) {
        if (alphas.length < 2 || position <= positions[0]) {
            return Color.argb((int) (alphas[0] * 255), Color.red(color), Color.green(color), Color.blue(color));
        }
        for (int i = 1; i < positions.length; i++) {
            float lastStop = positions[i - 1];
            float stopPosition = positions[i];
            if (stopPosition < position && i != positions.length - 1) {
                continue;
            }
            float alpha;
            // At the matched stop, or past the last one, the stop's alpha is used without
            // interpolation.
            if (stopPosition <= position) {
                alpha = alphas[i];
            } else {
                float t = (position - lastStop) / (stopPosition - lastStop);
                alpha = MiscUtils.lerp(alphas[i - 1], alphas[i], t);
            }
            return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
        }
        Preconditions2.fail("Unreachable code.");
        return 0;
    }

    /**
     * Merges two ascending arrays and writes values present in both only once. Example: [0, 0.5,
     * 1] and [0.5, 0.8] give [0, 0.5, 0.8, 1]. If one input is empty, the other array itself is
     * returned, not a copy.
     */
    public static float[] mergeSorted(float[] array1, float[] array2) {
        if (array1.length == 0) {
            return array2;
        } else if (array2.length == 0) {
            return array1;
        }

        int i1 = 0;
        int i2 = 0;
        int duplicates = 0;
        float[] result = new float[array1.length + array2.length];

        for (int i = 0; i < result.length; i++) {
            // NaN marks an exhausted input, so NaN values inside an input are treated the same
            // way.
            float p1 = i1 < array1.length ? array1[i1] : Float.NaN;
            float p2 = i2 < array2.length ? array2[i2] : Float.NaN;
            boolean p1Valid = !Float.isNaN(p1);
            boolean p2Valid = !Float.isNaN(p2);
            // When array1 is exhausted, p1 is NaN, !(p1 < p2) is true and p2 is taken.
            if (p2Valid && !(p1 < p2)) {
                if (p1Valid && !(p2 < p1)) {
                    // Equal positions are written once.
                    result[i] = p1;
                    i1++;
                    i2++;
                    duplicates++;
                } else {
                    result[i] = p2;
                    i2++;
                }
            } else {
                result[i] = p1;
                i1++;
            }
        }
        // Each duplicate leaves one trailing slot that was written after both inputs ran out.
        // Those slots hold NaN and are cut off here.
        return duplicates == 0 ? result : Arrays.copyOf(result, result.length - duplicates);
    }
}
