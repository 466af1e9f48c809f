/*
 * Immutable record of an image's format, width, height and rotation, exposed both as public final
 * fields and as getters. It is built through a chained Builder whose fields start unset: UNKNOWN
 * format and -1 for the numbers. build copies the builder's current values, so one builder can
 * produce several objects, and reset returns it to the unset state.
 */
package com.alibaba.laiwang.photokit.bitmaps;

import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

/**
 * Format, size and rotation of an image.
 */
public class ImageTransformMetaData {

    public final ImageFormat format;

    public final int width;

    public final int height;

    public final int rotation;

    public ImageTransformMetaData(ImageFormat format,
                                  int width,
                                  int height,
                                  int rotation) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public ImageFormat getFormat() {
        return format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        public int width;

        public int height;

        public int rotation;

        public ImageFormat format;

        public Builder() {
            reset();
        }

        /**
         * Takes a snapshot of the current values; later setter calls on the builder do not change
         * objects already built.
         */
        public ImageTransformMetaData build() {
            return new ImageTransformMetaData(this.format, this.width, this.height , this.rotation);
        }

        /**
         * Uses -1 for width, height and rotation so an unset value can be told apart from a real
         * 0, such as a 0 rotation. The constructor calls this so a new builder starts in the same
         * state.
         */
        public Builder reset() {
            this.format = ImageFormat.UNKNOWN;
            this.width = -1;
            this.height = -1;
            this.rotation = -1;
            return this;
        }

        public Builder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public Builder setFormat(ImageFormat format) {
            this.format = format;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }
    }
}
