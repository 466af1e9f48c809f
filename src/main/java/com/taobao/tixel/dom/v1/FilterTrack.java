package com.taobao.tixel.dom.v1;

import com.taobao.tixel.dom.nle.Track;

import java.io.File;

import android.annotation.Nullable;

/**
 * A color filter track: a color palette (lookup table) image applied with a weight.
 */
public interface FilterTrack extends Track {

    @Nullable
    String getColorPalettePath();

    float getWeight();

    void setColorPalettePath(@Nullable String path);

    /**
     * Takes the palette from the filter document in the given content directory.
     */
    void setContentDir(File contentDir);

    void setWeight(float weight);
}
