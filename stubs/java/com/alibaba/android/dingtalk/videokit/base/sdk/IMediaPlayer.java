/*
 * Stand-in for the video kit SDK's IMediaPlayer (the maker's video player, not served): the player
 * a lifecycle event comes from. The photo browser only receives it, it calls nothing on it.
 */
package com.alibaba.android.dingtalk.videokit.base.sdk;

public interface IMediaPlayer {
}
