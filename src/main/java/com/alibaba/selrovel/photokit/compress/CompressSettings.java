/*
 * Compression limits held in static fields, so every instance reads and writes one shared set. The
 * constructor loads the defaults, and a switch raises the high quality ratio and the maximum file
 * size. The setters then change the values for all instances.
 */
package com.alibaba.selrovel.photokit.compress;

import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;

public class CompressSettings {
    public static int maxWidth;
    public static int maxHeight;
    public static float lowQualityRatio;
    public static float highQualityRatio;
    public static int smallFileSize;
    public static int mediumFileSize;
    public static int maxFileSize;
    public static int thumbnailSize;

    /**
     * Instance accessor over the static field; creating a new CompressSettings afterwards resets
     * any value set here.
     */
    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(int value) {
        maxFileSize = value;
    }

    public int getThumbnailSize() {
        return thumbnailSize;
    }

    public void setThumbnailSize(int value) {
    }

    public float getHighQualityRatio() {
        return highQualityRatio;
    }

    public void setHighQualityRatio(float value) {
        highQualityRatio = value;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int value) {
        maxHeight = value;
    }

    public int getSmallFileSize() {
        return smallFileSize;
    }

    public void setSmallFileSize(int value) {
        smallFileSize = value;
    }

    public float getLowQualityRatio() {
        return lowQualityRatio;
    }

    public void setLowQualityRatio(float value) {
        lowQualityRatio = value;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int value) {
        maxWidth = value;
    }

    public int getMediumFileSize() {
        return mediumFileSize;
    }

    public void setMediumFileSize(int value) {
    }

    // Every new instance resets the shared static settings to their defaults.
    public CompressSettings() {
        maxWidth = 1280;
        maxHeight = 1280;
        lowQualityRatio = 0.6f;
        highQualityRatio = 0.8f;
        smallFileSize = 102400;
        mediumFileSize = 153600;
        maxFileSize = 256000;
        // Overrides the two values just assigned, so the later values win while the switch is on.
        if (GaeaSwitchUtils.isCompressorSharpnessOptEnabled()) {
            highQualityRatio = 0.95f;
            maxFileSize = 1048576;
        }
        thumbnailSize = 1280;
    }
}
