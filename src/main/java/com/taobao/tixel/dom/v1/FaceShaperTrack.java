package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.Track;

/**
 * A face shaping track: one strength per shaping attribute.
 */
public interface FaceShaperTrack extends Track {

    float getAttribute(int index);

    void setAttribute(int index, float value);
}
