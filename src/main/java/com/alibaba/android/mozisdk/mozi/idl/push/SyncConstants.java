/*
 * Holds sync codes and channel names shared by the push handlers: LivePushDispatchHandler uses
 * LIVE_STATUS_CHANNEL, and TextToImageTaskPushHandler uses CHANNEL.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

public class SyncConstants {

    /**
     * DEFAULT_CODE, CODE_61 and CODE_67 are Strings while the other codes are ints, so callers
     * must use the matching type when comparing.
     */
    public static final String DEFAULT_CODE = "1";
    public static final String CODE_61 = "61";
    public static final String CODE_67 = "67";
    public static final int CODE_640000 = 640000;

    public static final int CODE_101000 = 101000;

    public static final int CODE_101005 = 101005;
    public static final int CODE_101009 = 101009;
    public static final int CODE_200000 = 200000;
    public static final int CODE_200001 = 200001;
    public static final int CODE_220001 = 220001;
    public static final int CODE_220000 = 220000;
    public static final int CODE_890000 = 890000;
    public static final int CODE_101012 = 101012;
    public static final int CODE_101013 = 101013;
    public static final int CODE_920000 = 920000;

    /**
     * Each channel name is passed as-is to SyncDataHandler, so handlers receive only data whose
     * channel matches this exact string.
     */
    public static final String LIVE_STATUS_CHANNEL = "mozi.conf.to.live.status";
    public static final String CHANNEL = "mozi.channel";
    public static final String MINUTES_CHANNEL = "mozi.conf.minutes";

    public static final String CHANNEL_MESSAGE = "mozi.channel.message";
    public static final String AI_SUMMARY_CHANNEL = "mozi.conf.ai.summary";

    public static final String SUBTITLE_CHANNEL = "mozi.conf.subtitle";

    public static final String EXTENSION_APP_CHANNEL = "mozi.conf.extensionapp";

}
