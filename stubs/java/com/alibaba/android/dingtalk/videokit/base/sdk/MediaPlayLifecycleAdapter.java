/*
 * Stand-in for the video kit SDK's MediaPlayLifecycleAdapter (the maker's video player, not
 * served): a listener that ignores every event, for callers to override the ones they need.
 */
package com.alibaba.android.dingtalk.videokit.base.sdk;

public class MediaPlayLifecycleAdapter implements IMediaPlayLifecycleListener {
    @Override
    public void onMediaPrepared(IMediaPlayer mp) {
    }

    @Override
    public void onMediaStart(IMediaPlayer mp) {
    }

    @Override
    public void onMediaPlay(IMediaPlayer mp) {
    }

    @Override
    public void onMediaPause(IMediaPlayer mp, boolean byUser) {
    }

    @Override
    public void onMediaComplete(IMediaPlayer mp) {
    }

    @Override
    public void onMediaError(IMediaPlayer mp, int what, int extra) {
    }

    @Override
    public void onMediaInfo(IMediaPlayer mp, long what, long extra, long extra2, Object obj) {
    }

    @Override
    public void onMediaProgressChanged(int position, int bufferPercent, int duration) {
    }
}
