package com.taobao.taopai.business.image.external;

/**
 * A width and height in pixels, the bounds a picture is decoded or compressed to.
 */
public class BitmapSize {

    public final int width;
    public final int height;

    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
