/*
 * Base for a video view that callers drive through play, pause, resume, seekTo, stop and release,
 * with a VideoViewCallback given through setCallback.
 */
package com.alibaba.android.dingtalk.livebase;

import android.os.Bundle;
import android.view.View;

/**
 * Video view whose methods do nothing by default; implementations override what they support.
 */
public abstract class IVideoViewCompat {
    public void stop() {}

    public void pause() {}

    public void resume() {}

    public void seekTo(int millisecond) {}

    /**
     * Returns null here, so callers must check before adding the view to a layout.
     */
    public View getVideoView(){return null;}

    public int getPosition(){return 0;}

    public boolean isPlaying() {return false;}

    public void setCallback(VideoViewCallback callback){}

    /**
     * Returns false here, so the base class reports that playback did not start.
     */
    public boolean play(String videoId, int videoProtocol, int playType, int screenType, int videoType, int format,
        int avFrom, String videoToken, int side, Bundle bundle){return false;}

    public void reset(){}

    public void release(){}
}
