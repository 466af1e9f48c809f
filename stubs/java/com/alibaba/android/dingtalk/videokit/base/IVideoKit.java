/*
 * Stand-in for the video kit SDK's IVideoKit (the maker's video player, not served): one player, with
 * the members the photo browser's speed-up and gesture controllers call (playing state, looping,
 * play rate, the view it renders into and the video's size). No player implementation stands in the
 * tree; the photo browser's VideoKit names more members, to be added with it.
 */
package com.alibaba.android.dingtalk.videokit.base;

import android.view.View;

public interface IVideoKit {
    boolean isPlaying();

    void setLooping(boolean looping);

    void setPlayRate(float rate);

    View getMediaRenderView();

    int getVideoWidth();

    int getVideoHeight();
}
