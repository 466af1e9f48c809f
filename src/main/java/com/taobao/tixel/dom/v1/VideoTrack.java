package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.Track;

import android.annotation.Nullable;

/**
 * A video clip track: the file it plays, the file it was imported from, and its sound.
 */
public interface VideoTrack extends Track {

    @Nullable
    String getOriginalPath();

    @Nullable
    String getPath();

    float getVolume();

    boolean isMute();

    void setMute(boolean mute);

    void setOriginalPath(@Nullable String originalPath);

    void setPath(@Nullable String path);

    void setVolume(float volume);
}
