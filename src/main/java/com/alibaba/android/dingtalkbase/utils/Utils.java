/*
 * Static helpers with no shared state: colour arithmetic and parsing, server-corrected time, SDK
 * and thread checks, an input-mode preference, and sorted insertion into a list. blendColors
 * splits two colours into channels and passes each through blendChannel. getColorFromString
 * delegates to getColorFromStringOrDefault with 0 as the fallback. isSendInFooter simply returns
 * isOneLineInputMode.
 */
package com.alibaba.android.dingtalkbase.utils;

import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.selrovel.protocol.android.LWP;

import java.util.List;

import unnamed.ServiceLocator3;

public class Utils {

    /**
     * 计算alpha混合后的颜色值
     */
    public static int blendChannel(int startColor, int endColor, float ratio) {
        // Linear interpolation start*(1-ratio) + end*ratio, truncated toward zero. For start 0,
        // end 255 and ratio 0.5 this gives 127.5, returned as 127. ratio is not clamped.
        float inverseRatio = (1.0F - ratio) * startColor;
        float bias = endColor * ratio;
        return (int) (bias + inverseRatio);
    }

    public static long getCorrectedTimeMillis() {
        long localTime = System.currentTimeMillis();
        long networkTime = LWP.getServerTime();
        // Server time is used only when it is known (positive) and more than 30 seconds away from
        // the device clock. Any smaller drift keeps local time.
        if (networkTime > 0 && Math.abs(localTime - networkTime) > 30 * 1000) {
            return networkTime;
        }
        return localTime;
    }

    public static char firstLetterUpper(String name, char defaultValue) {
        if (name == null || name.length() == 0) {
            return defaultValue;
        }
        char firstChar = name.charAt(0);
        // Only ASCII letters pass. For example "zoe" gives 'Z', while "9a" or a non-Latin first
        // letter gives defaultValue.
        if ((firstChar < 'a' || firstChar > 'z')
                && (firstChar < 'A' || firstChar > 'Z')) {
            return defaultValue;
        }
        if (firstChar >= 'a') {
            firstChar = Character.toUpperCase(firstChar);
        }
        return firstChar;
    }

    public static int getColorFromString(String color) {
        return getColorFromStringOrDefault(color, 0);
    }

    /**
     * 把字符串解析为一个颜色值，如果解析失败则返回defaultColor
     */
    public static int getColorFromStringOrDefault(String color, int defaultColor) {
        int parseColor = defaultColor;

        try {
            if (TextUtils.isEmpty(color)) {
                return defaultColor;
            }

            if (color.startsWith("#")) {
                parseColor = Color.parseColor(color);
            } else if (color.startsWith("0x")) {
                parseColor = Color.parseColor(color.replaceFirst("0x", "#") );
            } else if (color.startsWith("0X")) {
                parseColor = Color.parseColor(color.replaceFirst("0X", "#") );
            }

            // This check runs after the prefix branches and overrides their result when it parses,
            // e.g. "ff0000" becomes "#ff0000". If this parse throws, the catch keeps whatever an
            // earlier branch assigned. For example "0xFF0000" has length 8: it parses through the
            // 0x branch, then "#0xFF0000" fails, and the first result is returned. With no known
            // prefix and the flag off, defaultColor comes back.
            if (BaseGrayUtil.isColorWithoutPrefixEnabled() && (6 == color.length() || 8 == color.length()) ) {
                parseColor = Color.parseColor(StringUtils.concat("#", color));
            }
        } catch (Exception e) {
            TraceUtils.trace("dingtalkbase", null, StringUtils.concat("getColorFromString failed, color=", color));
        }

        return parseColor;
    }

    /**
     * 检查是否适配了android O：SDK API>=26 且 TargetSDK>=26
     */
    public static boolean isOreoCompatible() {
        int targetSdkVersion = CommonUtils.getTargetSdkVersion(ServiceLocator3.getInstance().getApplication());
        // Both the device runtime and the app's targetSdk must be at least 26.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
               && targetSdkVersion >= Build.VERSION_CODES.O;
    }

    /**
     * @return true if the device's SDK is at least the queried version.
     */
    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /**
     * 判断是否在主线程
     */
    public static boolean isMainThread() {
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    /**
     * 单行输入模式的判断。
     */
    public static boolean isOneLineInputMode() {
        boolean oneLineMode = PreferenceUtils.getBooleanWithDefault(ServiceLocator3.getInstance().getApplication().getApplicationContext(), "im_input_one_line_mode", false);
        // The stored flag is inverted when the contact interface reports
        // fixOneLineModeDescription, so the same preference value can mean either mode.
        if (ContactInterface.getInterfaceImpl().fixOneLineModeDescription()) {
            oneLineMode = !oneLineMode;
        }
        return oneLineMode;
    }

    /**
     * Whether sending sits in the emotion footer instead of the input bar: in the one-line input
     * mode the bar keeps no room for its send button (GUESS: no other setting of it stands in the
     * code; the footer's enter-to-send also counts only in that mode).
     */
    public static boolean isSendInFooter() {
        return isOneLineInputMode();
    }

    public static int blendColors(int startColor, int endColor, float ratio) {
        int inverseRatio1 = Color.red(startColor);
        int inverseRatio2 = Color.green(startColor);
        int inverseRatio3 = Color.blue(startColor);
        int bias1 = Color.red(endColor);
        int bias2 = Color.green(endColor);
        int bias3 = Color.blue(endColor);
        int r = blendChannel(inverseRatio1, bias1, ratio);
        int g = blendChannel(inverseRatio2, bias2, ratio);
        int b = blendChannel(inverseRatio3, bias3, ratio);
        // The alpha of startColor is kept as is; only the RGB channels blend.
        return Color.argb(Color.alpha(startColor), r, g, b);
    }

    public static int multiplyAlpha(int color, float alphaMultiplier) {
        // Alpha is scaled and truncated, e.g. 255 * 0.5 gives 127. RGB is unchanged.
        return Color.argb((int) ((float) Color.alpha(color) * alphaMultiplier),
                Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * Expects the list already in ascending order. Walks from the last index down to 1 and inserts
     * right after the first element that value exceeds; index 0 is checked separately. With
     * [1,3,5], the value 4 gives [1,3,4,5], 0 gives [0,1,3,5], and 3 lands before the existing 3.
     * A null list or value leaves everything untouched.
     */
    public static <E extends Comparable<E>> void insertSorted(List<E> list, E value) {
        if (list != null && value != null) {
            if (list.isEmpty()) {
                list.add(value);
            } else {
                for (int size = list.size() - 1; size > 0; --size) {
                    if (value.compareTo(list.get(size)) > 0) {
                        list.add(size + 1, value);
                        return;
                    }
                }

                if (value.compareTo(list.get(0)) > 0) {
                    list.add(1, value);
                } else {
                    list.add(0, value);
                }
            }
        }
    }
}
