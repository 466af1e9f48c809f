/*
 * Builds grid palette descriptions for two fixed square sizes: forSize picks a preset by exact
 * dimensions, and each create method returns a new instance the caller may change freely.
 */
package com.taobao.taopai.stage.content;

import com.taobao.tixel.content.image.ColorPaletteDescription;

import android.annotation.Nullable;

public class ContentCompat {

    @Nullable
    public static ColorPaletteDescription forSize(int width, int height) {
        // Only an exact 64x64 matches, so 64x128 falls through to the next check and then to null.
        if (64 == width && 64 == height) {
            return createSmallDescription();
        }
        if (512 == width && 512 == height) {
            return createLargeDescription();
        }

        // Any other size, including swapped or zero dimensions, yields null, so callers must
        // handle a missing preset.
        return null;
    }

    /**
     * Four by four grid whose level count of 16 equals columns times rows, with layout type 0.
     */
    public static ColorPaletteDescription createSmallDescription() {
        final ColorPaletteDescription colorPaletteDescription = new ColorPaletteDescription();
        colorPaletteDescription.gridColumns = 4;
        colorPaletteDescription.gridRows = 4;
        colorPaletteDescription.levelCount = 16;
        colorPaletteDescription.layoutType = 0;
        colorPaletteDescription.columnChannel = 1;
        colorPaletteDescription.rowChannel = 2;
        colorPaletteDescription.tileChannel = 0;
        return colorPaletteDescription;
    }

    /**
     * Same channel assignment as the small preset, but eight by eight with 64 levels and layout
     * type 1.
     */
    public static ColorPaletteDescription createLargeDescription() {
        final ColorPaletteDescription colorPaletteDescription = new ColorPaletteDescription();
        colorPaletteDescription.gridColumns = 8;
        colorPaletteDescription.gridRows = 8;
        colorPaletteDescription.levelCount = 64;
        colorPaletteDescription.layoutType = 1;
        colorPaletteDescription.columnChannel = 1;
        colorPaletteDescription.rowChannel = 2;
        colorPaletteDescription.tileChannel = 0;
        return colorPaletteDescription;
    }
}
