/*
 * Stand-in for the video kit SDK's VideoKitInterface (the maker's video player, not served): hands
 * out players. Its players hand on to the platform's android.media.MediaPlayer (PlatformVideoKit).
 */
package com.alibaba.android.dingtalk.videokit.base;

import android.content.Context;

public class VideoKitInterface {
    private static final VideoKitInterface INSTANCE = new VideoKitInterface();

    public static VideoKitInterface getInterfaceImpl() {
        return INSTANCE;
    }

    public IVideoKit createVideoKit(Context context, String bizType) {
        return new PlatformVideoKit(context);
    }
}
