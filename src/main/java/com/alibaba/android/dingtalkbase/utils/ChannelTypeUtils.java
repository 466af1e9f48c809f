/*
 * Reports the distribution channel by comparing the flavor string resource channel_type with "gp",
 * and splits the Google Play case by whether AbiUtils detects a 64-bit ABI.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.android.dingtalkbase.R;

public class ChannelTypeUtils {

    public static final String GP_CHANNEL = "gp";

    public static boolean isGooglePlayChannel() {
        // Calling equals on the constant keeps a null flavor string from throwing.
        return GP_CHANNEL.equals(FlavorConfigUtils.getFlavorString(R.string.channel_type));
    }

    public static boolean isGooglePlayWithoutAbi() {
        return isGooglePlayChannel() && !AbiUtils.detect64Bit();
    }

    public static boolean isGooglePlayWithAbi() {
        return isGooglePlayChannel() && AbiUtils.detect64Bit();
    }

    public static boolean isNotGooglePlay() {
        return !isGooglePlayChannel();
    }
}
