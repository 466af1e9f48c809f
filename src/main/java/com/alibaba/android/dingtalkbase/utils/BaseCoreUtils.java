/*
 * Small numeric and list helpers: a loudness level computed from 16-bit PCM bytes, and a
 * conversion of a stack trace into one string per frame.
 */
package com.alibaba.android.dingtalkbase.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.annotation.Nullable;

public class BaseCoreUtils {
    
    public static double calculateAmplitude(@Nullable byte[] pcmData) {
        if (pcmData == null) {
            return 0.0d;
        }
        int sampleCount = Math.min((pcmData.length / 2) / 2, 160);
        // Fewer than four bytes give zero samples and a level of 0.
        if (sampleCount == 0) {
            return 0.0d;
        }
        long rmsSum = 0;
        for (int i = 0; i < sampleCount; i += 2) {
            // Signed 16-bit little-endian sample.
            short sample = (short) ((pcmData[i * 2] & 255) | ((pcmData[(i * 2) + 1] & 255) << 8));
            rmsSum += (long) (sample * sample);
        }
        // The root-mean-square is clamped to 5000, then divided by 50, giving a level from 0 to
        // 100; an RMS of 2500 yields 50.0.
        return ((float) Math.min(5000L, (long) Math.sqrt(rmsSum / sampleCount))) / 50.0f;
    }
    
    public static List<String> stackTraceToList(StackTraceElement[] stack) {
        if (stack == null || stack.length == 0) {
            return Collections.emptyList();
        }
        ArrayList<String> rst = new ArrayList<>();
        for (StackTraceElement ele : stack) {
            rst.add(String.valueOf(ele));
        }
        return rst;
    }
}
