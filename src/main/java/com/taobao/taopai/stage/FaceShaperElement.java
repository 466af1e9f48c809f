/*
 * Copies face-shaping parameters from a track into a fixed 22-slot array. A null track only clears
 * enabled and keeps the last values. Otherwise the track's set is copied from index 0, so it must
 * have at most 22 entries or arraycopy throws.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.nle.impl.DefaultFaceShaperTrack;

import android.annotation.Nullable;

public class FaceShaperElement extends JElement {

    public final float[] parameters = new float[22];
    public boolean enabled = true;

    public void setTrack(@Nullable DefaultFaceShaperTrack track) {
        if (null == track) {
            this.enabled = false;
        }
        else {
            this.enabled = true;
            final float[] trackPoints = track.getParameterSet();
            System.arraycopy(trackPoints, 0, parameters, 0, trackPoints.length);
        }
    }

}
