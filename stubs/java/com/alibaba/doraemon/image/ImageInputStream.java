/*
 * Stand-in for the Doraemon framework's ImageInputStream (the maker's in-house Android library, not served):
 * the bytes of one cached image, readable as a stream.
 */
package com.alibaba.doraemon.image;

import java.io.InputStream;

public abstract class ImageInputStream extends InputStream {
    /** Total byte count of the image. */
    public abstract int length();

    /** All bytes of the image. */
    public abstract byte[] toBytes();
}
