/*
 * Stand-in for the video kit SDK's TaoLiveVideoViewConfig (the maker's video player, not served):
 * the player settings the photo browser sets (renewing the media url, the cache key).
 */
package com.alibaba.android.dingtalk.videokit.base.sdk;

public class TaoLiveVideoViewConfig {
    public boolean mEnableUpdateLiveMediaUrl;
    public String mCacheKey;

    public static TaoLiveVideoViewConfig getDefaultConfig() {
        return new TaoLiveVideoViewConfig();
    }
}
