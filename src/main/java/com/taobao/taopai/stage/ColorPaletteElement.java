/*
 * Wraps a native palette element whose handle comes from nInitialize during construction. Each
 * setter first checks that the handle is live. It then caches the new value and forwards it to
 * native code only when it differs from the cached one.
 */
package com.taobao.taopai.stage;

import com.taobao.tixel.content.image.ColorPaletteDescription;

import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class ColorPaletteElement extends Element {

    public float weight;
    public String palettePath;

    @Override
    public long createNativeHandle()
    {
        return nInitialize();
    }

    public @Nullable String getPalettePath() {
        return palettePath;
    }

    public float getWeight() {
        return weight;
    }

    public void setPalette(@Nullable String palettePath,@NonNull ColorPaletteDescription palette) {
        ensureAlive();
        // Only the path is compared, so a different description with the same path changes nothing
        // natively. Two nulls also count as unchanged.
        if (Objects.equals(this.palettePath,palettePath)) {
            return;
        }
        this.palettePath = palettePath;
        // The description's fields map by position onto native parameters named blend,
        // colorOffset, colorIndex and depth.
        nSetColorPalettePath(
                handle,
                palettePath,
                palette.layoutType,
                palette.columnChannel,
                palette.tileChannel,
                palette.levelCount
        );
    }

    public void setWeight(float weight) {
        ensureAlive();
        // This is exact float equality. NaN never equals itself, so a NaN weight is forwarded
        // every time.
        if (this.weight == weight) {
            return;
        }
        this.weight = weight;
        nSetWeight(
                handle,
                weight
        );
    }

    private static native long nInitialize();

    private static native void nSetColorPalettePath(
            long handle,
            String palettePath,
            int blend,
            int colorOffset,
            int colorIndex,
            int depth
    );

    private static native void nSetWeight(long handle,float weight);
}
