/*
 * Holds a fixed width and height pair, set once by the constructor and exposed both as public
 * fields and through getters.
 */
package com.taobao.taopai.business.image.external;

import java.io.Serializable;

/**
 * A crop ratio as width to height, e.g. 3:4.
 */
public class AspectRatio implements Serializable {

    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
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
