package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.Track;

/**
 * A time span of one video effect, named by its effect id.
 */
public interface EffectTrack extends Track {

    int getEffect();

    void setEffect(int effect);
}
