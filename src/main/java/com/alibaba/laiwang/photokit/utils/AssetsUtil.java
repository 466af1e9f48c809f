/*
 * Reads a file from the app's assets as UTF-8 text, returning null when opening or reading throws
 * an IOException.
 */
package com.alibaba.laiwang.photokit.utils;

import android.content.Context;

import com.alibaba.android.dingtalk.common.util.TraceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetsUtil {
    public static final String logTag = "AssetsUtil";

    public static String readAssetText(Context context, String fileName) {
        try (InputStreamReader streamReader = new InputStreamReader(context.getAssets().open(fileName), "UTF-8");
             BufferedReader bufferedReader = new BufferedReader(streamReader)) {
            String line;
            StringBuilder builder = new StringBuilder();
            // readLine drops line terminators and nothing is re-added, so "a\nb" comes back as
            // "ab".
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (IOException e) {
            // Both readers are already closed by try-with-resources when this trace runs.
            TraceUtils.trace2(logTag, String.format("getContent exception:%s", e));
        }
        return null;
    }

}
