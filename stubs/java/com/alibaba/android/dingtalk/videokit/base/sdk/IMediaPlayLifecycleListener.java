/*
 * Stand-in for the video kit SDK's IMediaPlayLifecycleListener (the maker's video player, not
 * served): what a player tells the page as it plays. onMediaInfo's what 3 is the first frame drawn.
 */
package com.alibaba.android.dingtalk.videokit.base.sdk;

public interface IMediaPlayLifecycleListener {
    void onMediaPrepared(IMediaPlayer mp);

    void onMediaStart(IMediaPlayer mp);

    void onMediaPlay(IMediaPlayer mp);

    void onMediaPause(IMediaPlayer mp, boolean byUser);

    void onMediaComplete(IMediaPlayer mp);

    void onMediaError(IMediaPlayer mp, int what, int extra);

    void onMediaInfo(IMediaPlayer mp, long what, long extra, long extra2, Object obj);

    void onMediaProgressChanged(int position, int bufferPercent, int duration);
}
