/*
 * Holds skin beautifier settings taken from a track: a null track disables it, otherwise it is
 * enabled and the track's first two parameters are copied.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.dom.nle.impl.DefaultSkinBeautifierTrack;

import android.annotation.Nullable;

public class SkinBeautifierElement extends JElement {
  public boolean enabled = true;
  public final float[] parameters = new float[2];

  public void setTrack(@Nullable DefaultSkinBeautifierTrack track) {
    if (null == track) {
      enabled = false;
      return;
    }

    enabled = true;
    System.arraycopy(track.getParameterSet(), 0, parameters, 0, 2);
  }
}
