package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.Track;

/**
 * A skin beautifying track: one strength per beautifying attribute.
 */
public interface SkinBeautifierTrack extends Track {

    float getAttribute(int attribute);

    void setAttribute(int attribute, float value);
}
