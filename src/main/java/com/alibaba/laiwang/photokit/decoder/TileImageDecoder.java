/*
 * Decodes through the base ImageDecoder, then sets the drawable to repeat on both axes so it tiles
 * when drawn larger than its bitmap. A null decode passes straight through.
 */
package com.alibaba.laiwang.photokit.decoder;

import com.alibaba.selrovel.photokit.decoder.ImageDecoder;

import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.doraemon.image.ImageInputStream;

public class TileImageDecoder extends ImageDecoder {

    public static final int DEFAULT_TILE_SIZE = 21;

    @Override
    public BitmapDrawable decode(ImageInputStream is, String key) {
        BitmapDrawable drawable = super.decode(is, key);
        if (drawable != null) {
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        return drawable;
    }

}
