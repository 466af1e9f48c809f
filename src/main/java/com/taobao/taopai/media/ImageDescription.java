package com.taobao.taopai.media;

public class ImageDescription {
    public int width;
    public int height;

    public int pixelFormat;

    /**
     * The orientation value, following exif specification.
     *
     * 1: no rotation
     * 2: horizontal flip
     * 3: 180 rotation
     * 4: vertical flip
     * 5: transposition
     * 6: 90 rotation
     * 7: transverse
     * 8: 270 rotation
     */
    public int orientation = 1;

    public int padding = 0;

    /** Clockwise turn, in degrees, from the sensor to the display; the cameras record it. */
    public int displayRotation;

    /**
     * Orientations 5 to 8 swap the axes. A 1920x1080 image with orientation 6 reports width 1080
     * and height 1920. Any other value, including unknown ones, keeps the stored size.
     */
    public int getWidth() {
        switch (orientation) {
            case 5:
            case 6:
            case 7:
            case 8:
                return height;
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                break;
        }
        return width;
    }

    public int getHeight() {
        switch (orientation) {
            case 5:
            case 6:
            case 7:
            case 8:
                return width;
            case 1:
            case 2:
            case 3:
            case 4:
            default:
                break;
        }
        return height;
    }
}
