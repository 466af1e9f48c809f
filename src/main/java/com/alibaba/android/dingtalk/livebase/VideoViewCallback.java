/*
 * Playback event hooks with empty bodies; subclasses override only the events they handle.
 */
package com.alibaba.android.dingtalk.livebase;

public abstract class VideoViewCallback {
    public void onStart() {}

    public void onProgress(int currentTime, int totalTime) {}

    public void onComplete() {}

    public void onPause(){}

    public void onResume(){}
}
