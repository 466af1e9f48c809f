/*
 * Stand-in for the video kit SDK's IVideoKit (the maker's video player, not served): one player, with
 * the members the photo browser's players (VideoKit, VideoKitV2) and its speed-up and gesture
 * controllers call. VideoKitInterface hands out PlatformVideoKit, which plays through the
 * platform's android.media.MediaPlayer.
 */
package com.alibaba.android.dingtalk.videokit.base;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.android.dingtalk.videokit.base.sdk.TaoLiveVideoViewConfig;

public interface IVideoKit {
    boolean isPlaying();

    void setLooping(boolean looping);

    boolean isLoop();

    void setPlayRate(float rate);

    View getMediaRenderView();

    int getVideoWidth();

    int getVideoHeight();

    void initConfig(TaoLiveVideoViewConfig config);

    void putConfig(String key, String value);

    /** The view the video shows in (the render view inside). */
    ViewGroup getView();

    void setup();

    void setVideoPath(String path);

    void setMuted(boolean muted);

    void seekTo(int positionMs);

    void start();

    void pause();

    int getDuration();

    void setKeepScreenOn(boolean keepScreenOn);

    void setHardwareHevc(boolean enabled);

    void setHardwareAvc(boolean enabled);

    /** Playback reached the end (the caller ends a loop by hand). */
    void onCompletion();

    /** Lets the decoder go; setVideoPath/start prepare it again. */
    void release();

    void destroy();

    void registerMediaLifecycleListener(IMediaPlayLifecycleListener listener);

    void unregisterMediaLifecycleListener(IMediaPlayLifecycleListener listener);
}
