/*
 * Builds LinearGradients with hard colour bands instead of smooth blends, by giving each stop's
 * colour twice at two positions so that colour runs flat from the previous stop's position to its
 * own.
 */
package com.taobao.taopai.business.drawable;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public class GradientUtil {

    /**
     * packed holds pairs of position and colour, with each position divided by packedShift; an odd
     * trailing element is ignored. For example packed {50, RED}, packedShift 100 and gradientEnd
     * BLUE give colours RED, RED, BLUE, BLUE at 0, 0.5, 0.5, 1: red up to the midpoint, then solid
     * blue.
     */
    public static LinearGradient createGradientFromPackedStops(
            int[] packed, int packedShift, int gradientEnd,
            float startX, float startY, float endX, float endY, Shader.TileMode tileMode)
    {
        int stopCount = packed.length / 2;
        int arrayLength = (stopCount + 1) * 2;
        float[] gPositions = new float[arrayLength];
        int[] gradientColors = new int[arrayLength];
        gPositions[0] = 0;
        for (int i = 0; i < stopCount; i += 1)
        {
            final int j = i * 2;

            final int color = packed[j + 1];
            final float position = packed[j] / (float)packedShift;
            gradientColors[j ] = color;
            gradientColors[j + 1] = color;
            gPositions[j + 1] = position;
            gPositions[j + 2] = position;
        }
        // gradientEnd fills the last band, from the final stop's position to 1; with no stops the
        // arrays are just gradientEnd at 0 and 1, which gives a solid fill.
        gradientColors[arrayLength - 2] = gradientEnd;
        gradientColors[arrayLength - 1] = gradientEnd;
        gPositions[arrayLength - 1] = 1f;

        return new LinearGradient(startX, startY, endX, endY, gradientColors, gPositions, tileMode);
    }

    /**
     * Same banding as above, with colours and positions in separate arrays; stopPositions must be
     * at least as long as stopColors.
     */
    public static LinearGradient createGradientFromStops(int[] stopColors, float[] stopPositions,
            int gradientEnd, float startX, float startY, float endX, float endY, Shader.TileMode tileMode)
    {
        int stopCount = stopColors.length;
        int arrayLength = (stopCount + 1) * 2;
        float[] gPositions = new float[arrayLength];
        int[] gradientColors = new int[arrayLength];
        gPositions[0] = 0;
        for (int i = 0; i < stopCount; i += 1)
        {
            final int color = stopColors[i];
            final float position = stopPositions[i];
            final int j = i * 2;
            gradientColors[j] = color;
            gradientColors[j + 1] = color;
            gPositions[j + 1] = position;
            gPositions[j + 2] = position;
        }
        gradientColors[arrayLength - 2] = gradientEnd;
        gradientColors[arrayLength - 1] = gradientEnd;
        gPositions[arrayLength - 1] = 1f;

        return new LinearGradient(startX, startY, endX, endY, gradientColors, gPositions, tileMode);
    }

}
