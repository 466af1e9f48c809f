/*
 * Holds chart data as a string together with its size: height, width, whether each dimension is
 * fixed, and an integer aspect ratio. All numeric fields start at 0 and both flags at false. The
 * constructor copies each argument without checks, so a zero or negative size is kept as given.
 */
package com.dingtalk.nest.wave_card;

/**
 * chart数据及尺寸信息
 *
 */
public final class WaveChartModel
{

    /**
     * property definitions
     * <pre>
     * data
     * height
     * width
     * isFixedHeight
     * isFixedWidth
     * aspectRatio
     * </pre>
     */


    public String data;
    //默认 0
    public int height;
    //默认 0
    public int width;
    //默认 false
    public boolean isFixedHeight = false;
    //默认 false
    public boolean isFixedWidth = false;
    //默认 0
    public int aspectRatio = 0;


    public WaveChartModel(String data, int height, int width, boolean isFixedHeight, boolean isFixedWidth, int aspectRatio) {
        this.data = data;
        this.height = height;
        this.width = width;
        this.isFixedHeight = isFixedHeight;
        this.isFixedWidth = isFixedWidth;
        this.aspectRatio = aspectRatio;
    }

    /**
     * aspectRatio is an int defaulting to 0, so only whole-number ratios can be held in it.
     */
    public int getAspectRatio() {
        return aspectRatio;
    }

    public String getData() {
        return data;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The two flag getters drop the get prefix and share the field names; isFixedHeight() returns
     * the isFixedHeight field.
     */
    public boolean isFixedHeight() {
        return isFixedHeight;
    }

    public boolean isFixedWidth() {
        return isFixedWidth;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public String toString() {
        return "WaveChartModel{" +
                "data=" + data +
                ",height=" + height +
                ",width=" + width +
                ",isFixedHeight=" + isFixedHeight +
                ",isFixedWidth=" + isFixedWidth +
                ",aspectRatio=" + aspectRatio +
                "}";
    }

    public WaveChartModel() {
    }
}
