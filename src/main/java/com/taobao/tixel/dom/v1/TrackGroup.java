package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.Track;

/**
 * A track that holds tracks (a document's root is one); its volume and mute apply to what it holds.
 */
public interface TrackGroup extends Track {

    float getVolume();

    boolean isMute();

    void setMute(boolean mute);

    void setVolume(float volume);
}
