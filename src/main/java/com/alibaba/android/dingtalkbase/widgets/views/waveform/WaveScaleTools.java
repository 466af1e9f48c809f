/*
 * Static helpers that turn waveform sample arrays into bar heights. scaleValues() stretches
 * samples linearly onto MIN_LEVEL..MAX_LEVEL. resampleSamples() fits a sample sequence to a fixed
 * bar count, keeping local peaks and valleys and interpolating the gaps. The save methods write
 * one decimal value per line with CRLF endings, and every Integer is read through
 * ConvertVoUtil.convertInteger before use.
 */
package com.alibaba.android.dingtalkbase.widgets.views.waveform;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class WaveScaleTools {
    public static final String TAG = "WaveScaleTools";
    public static final int MIN_LEVEL = 2;
    public static final int MAX_LEVEL = 100;

    public static void saveInts(String fileName, int[] ints) throws IOException {
        File f = new File(fileName);
        // createNewFile() only creates a missing file; FileWriter then truncates any existing
        // content, so each call overwrites rather than appends.
        f.createNewFile();
        BufferedWriter bw = new BufferedWriter(new FileWriter(f));
        for (int i = 0; i < ints.length; i++) {
            bw.write(String.format("%d\r\n", ints[i]));
        }
        bw.flush();
        bw.close();
    }

    public static void saveConvertedValues(String fileName, Integer[] ints) throws IOException {
        File f = new File(fileName);
        f.createNewFile();
        BufferedWriter bw = new BufferedWriter(new FileWriter(f));
        for (int i = 0; i < ints.length; i++) {
            bw.write(String.format("%d\r\n", ConvertVoUtil.convertInteger(ints[i])));
        }
        bw.flush();
        bw.close();
    }

    /**
     * scale the data in range [MIN_LEVEL, MAX_LEVEL]
     */

    public static int[] scaleValues(Integer[] samples) {
        // get the max value and min value
        int maxValue = 0;
        // With max starting at 0 and min at 32768, an empty array leaves max below min, so the
        // factor is 0 and an empty array is returned. Equal samples also give factor 0, so every
        // bar becomes MIN_LEVEL.
        int minValue = 32768;

        for (int i = 0; i < samples.length; i++) {
            int tempValue = ConvertVoUtil.convertInteger(samples[i]);
            if (tempValue > maxValue) {
                maxValue = tempValue;
            }
            if (tempValue < minValue) {
                minValue = tempValue;
            }
        }

        float factor = maxValue > minValue ? (float) (MAX_LEVEL - MIN_LEVEL) / (float) (maxValue - minValue) : 0;

        int[] barInts = new int[samples.length];
        for (int i = 0; i < samples.length; i++) {
            int tempValue = ConvertVoUtil.convertInteger(samples[i]);
            // minValue is subtracted before multiplying by the factor. Example: min 0 and
            // max 49 give factor 2, so 49 maps to 100 and 0 maps to 2.
            barInts[i] = (int) ((tempValue - minValue) * factor) + MIN_LEVEL;
        }
        return barInts;
    }


    /**
     * Returns a zeroed array of length level. waveData is only checked for being non-empty, and
     * null comes back for empty data or a level under MIN_LEVEL.
     */
    public static int[] allocateSamples(int[] waveData, int level) {
        if (waveData == null || waveData.length == 0 || level < MIN_LEVEL) {
            return null;
        }
        return new int[level];
    }


    /**
     * Fills the bars in two passes, with 0 as the mark for an empty bar. The first pass places
     * strict local peaks and valleys; the second sets the end bars and interpolates every bar
     * still at 0. A valley of value 0 therefore reads as empty and gets interpolated over.
     */
    public static int[] resampleSamples(Integer[] input, int level) {
        if (input == null || input.length == 0 || level < MIN_LEVEL) {
            return null;
        }

        long startTime = System.currentTimeMillis();
        int sampleLen = input.length;

        // allocate an array of level, and to fill the points
        int[] bars = new int[level];

        // keep local peaks and valleys at their scaled index
        float ratio = (float) level / (float) input.length;
        float averageRatio = (float) input.length / (float) level;
        for (int i = 1; i < sampleLen - 1; i++) {
            int left = ConvertVoUtil.convertInteger(input[i - 1]);
            int right = ConvertVoUtil.convertInteger(input[i + 1]);
            int midel = ConvertVoUtil.convertInteger(input[i]);

            // special points
            if (midel > left && midel > right) {
                // Rounds i * ratio to the nearest bar and clamps it to the last bar. With 120
                // inputs and 80 bars the ratio is about 0.667, so a peak at input 5 gives 3.83 and
                // lands in bar 3; when several peaks share a bar the largest wins.
                int index = (int) ((i * ratio) + 0.5);
                if (index >= level) {
                    index = level - 1;
                }
                if (bars[index] == 0) {
                    bars[index] = midel;
                } else {
                    bars[index] = bars[index] >= midel ? bars[index] : midel;
                }
            } else if (midel < left && midel < right) {
                // Valleys use the same mapping, but an occupied bar keeps the smaller value, even
                // when a peak set it.
                int index = (int) ((i * ratio) + 0.5);
                if (index >= level) {
                    index = level - 1;
                }
                if (bars[index] == 0) {
                    bars[index] = midel;
                } else {
                    bars[index] = bars[index] <= midel ? bars[index] : midel;
                }
            }

        }

        for (int i = 0; i < level; i++) {
            if (i == 0) {
                // The end bars always take the first and last inputs, overwriting any peak or
                // valley placed there.
                bars[0] = ConvertVoUtil.convertInteger(input[0]);
            } else if (i == level - 1) {
                bars[i] = ConvertVoUtil.convertInteger(input[input.length - 1]);
            } else if (bars[i] == 0) {
                // Interpolates linearly between input[floor(i * averageRatio)] and the next input,
                // with both indices capped at sampleLen - 2 (at least 0). Example: 120 inputs and 80 bars give
                // 4.5 for bar 3, so half of input[4] plus half of input[5].
                float value = i * averageRatio;
                int indexBefore = (int) value;
                int indexAfter = (int) (value + 1);

                if (indexBefore >= sampleLen - 1) {
                    indexBefore = Math.max(sampleLen - 2, 0);
                }
                if (indexAfter >= sampleLen - 1) {
                    indexAfter = Math.max(sampleLen - 2, 0);
                }

                // Both indices are capped to the same value, so they match only at the tail, where
                // the input is copied as is; otherwise indexAfter is indexBefore + 1 and the two
                // weights sum to 1. A single input caps both indices to 0.
                if (indexBefore == indexAfter) {
                    bars[i] = ConvertVoUtil.convertInteger(input[indexBefore]);
                } else if (indexBefore < indexAfter) {
                    float left = ConvertVoUtil.convertInteger(input[indexAfter]) * (value - indexBefore);
                    float right = ConvertVoUtil.convertInteger(input[indexBefore]) * (indexAfter - value);
                    bars[i] = (int) (left + right);
                }
            }
        }

        long finishTime = System.currentTimeMillis();
        return bars;
    }
}
