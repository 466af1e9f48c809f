/*
 * Decides whether the app window is floating by parsing the text of a Configuration, and caches
 * the answer in the static cachedFloating. isFloatingWindow calls checker.isFloating, which runs
 * detection on the application's configuration only while the cache is empty. updateFloatingState
 * overwrites the cache from a newer Configuration. Detection compares the top and bottom edges of
 * the mBounds and mMaxBounds rectangles found by the two regular expressions.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.content.res.Configuration;
import android.os.SystemClock;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ServiceLocator3;
import kotlin.jvm.JvmStatic;

/**
 * 判断窗口是否是小窗模式，提供给全局使用，用于处理小窗口不同模式下的处理
 */
public final class WindowFloatingUtils {

    @NonNull
    public static final String TAG = "WindowFloatingUtils";

    @NonNull
    public static final String MODULE_TAG = "dingtalkbase";

    @NonNull
    public static final FloatingChecker checker = new FloatingChecker();

    /**
     * null means not yet detected. It is filled on the first isFloating call or by any non-null
     * updateFloatingState.
     */
    @Nullable
    public static Boolean cachedFloating = null;

    /**
     * 是否是小窗模式
     * @return true 是小窗模式，否则，不是
     */
    @JvmStatic
    public static final boolean isFloatingWindow() {
        return checker.isFloating();
    }

    /**
     * 更新小窗状态
     */
    @JvmStatic
    public static final void updateFloatingState(@Nullable Configuration configuration) {
        checker.updateFromConfiguration(configuration);
    }

    public static final class FloatingChecker {

        public FloatingChecker() {
        }

        /**
         * Groups 2 and 4 of "Rect(l, t - r, b)" are top and bottom; left and right are never
         * compared. Example: mBounds Rect(0, 200 - 1080, 1600) with mMaxBounds Rect(0, 0 - 1080,
         * 2400) has tops 200 and 0, so the window is floating.
         */
        public final boolean detectFloatingWindow(Configuration configuration) {
            try {
                long start = SystemClock.uptimeMillis();
                String config = configuration.toString();
                Matcher boundsMatcher = getBoundsPattern().matcher(config);

                // -1 remains when the pattern is not found, which skips the matching comparison
                // below.
                int boundsTop = -1;
                int boundsBottom = -1;
                if (boundsMatcher.find()) {
                    boundsTop = ConvertVoUtil.toInt(boundsMatcher.group(2), 0);
                    boundsBottom = ConvertVoUtil.toInt(boundsMatcher.group(4), 0);
                }

                Matcher maxBoundsMatcher = maxBoundsPattern.matcher(config);
                int maxBoundsTop = -1;
                int maxBoundsBottom = -1;
                if (maxBoundsMatcher.find()) {
                    maxBoundsTop = ConvertVoUtil.toInt(maxBoundsMatcher.group(2), 0);
                    maxBoundsBottom = ConvertVoUtil.toInt(maxBoundsMatcher.group(4), 0);
                }

                Boolean yEqual = null;
                if (boundsTop >= 0 && maxBoundsTop >= 0) {
                    yEqual = boundsTop == maxBoundsTop;
                }
                Boolean bottomEqual = null;
                if (boundsBottom >= 0 && maxBoundsBottom >= 0) {
                    bottomEqual = boundsBottom == maxBoundsBottom;
                }

                // The elapsed time is only written to the trace.
                long costTime = SystemClock.uptimeMillis() - start;
                TraceUtils.trace(MODULE_TAG, TAG, "checkWindowFloating cost:" + costTime + ", configuration:" + config);

                // If either rectangle is missing from the text, the answer is false.
                if (yEqual != null && bottomEqual != null) {
                    //mBounds(windows相对整个屏幕的尺寸)小于mMaxBounds(window的最大尺寸，其宽和高为屏幕的宽和高)表示为浮窗模式
                    return !yEqual || !bottomEqual;
                } else {
                    return false;
                }

            } catch (Exception e) {
                // Any exception also yields false, and the callers cache that false.
                TraceUtils.trace(MODULE_TAG, TAG, "checkWindowFloating exception:" + e.getMessage());
                return false;
            }
        }

        @JvmStatic
        public final boolean isFloating() {
            if (getCachedFloating() == null) {
                cachedFloating = detectFloatingWindow(ServiceLocator3.getInstance().getApplication().getResources().getConfiguration());
            }

            Boolean fromConfig = getCachedFloating();
            return fromConfig != null ? fromConfig : false;
        }

        @JvmStatic
        public final void updateFromConfiguration(@Nullable Configuration configuration) {
            if (configuration == null) {
                return;
            }
            // A null configuration leaves the cached value as it was.
            WindowFloatingUtils.setCachedFloating(this.detectFloatingWindow(configuration));
        }
    }

    /**
     * Matches text like "mBounds=Rect(0, 0 - 1080, 2400)". Each coordinate is unsigned digits
     * only, so a negative coordinate prevents a match.
     */
    @NonNull
    public static final String BOUNDS_PATTERN_STRING = "mBounds=Rect\\((\\d+), (\\d+) - (\\d+), (\\d+)\\)";

    @NonNull
    public static final String MAX_BOUNDS_PATTERN_STRING = "mMaxBounds=Rect\\((\\d+), (\\d+) - (\\d+), (\\d+)\\)";

    public static final Pattern boundsPattern = Pattern.compile(BOUNDS_PATTERN_STRING);

    public static final Pattern maxBoundsPattern = Pattern.compile(MAX_BOUNDS_PATTERN_STRING);

    public static final Pattern getBoundsPattern() {
        return boundsPattern;
    }

    public static final Boolean getCachedFloating() {
        return cachedFloating;
    }

    public static final Pattern getMaxBoundsPattern() {
        return maxBoundsPattern;
    }

    public static final void setCachedFloating(Boolean value) {
        cachedFloating = value;
    }
}
