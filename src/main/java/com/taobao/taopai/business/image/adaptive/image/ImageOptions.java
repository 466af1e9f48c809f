/*
 * Holds image-loading settings, filled in through the nested Builder. The constructor copies every
 * builder field once into final fields, so changing the builder afterwards does not alter options
 * already built. Unless a setter is called, the placeholder is the default drawable set by the
 * Builder constructor, the flags are false and the sizes are 0.
 */
package com.taobao.taopai.business.image.adaptive.image;

import android.content.Context;
import android.content.res.Resources;

import com.taobao.taopai.business.R;

import androidx.annotation.DimenRes;

public class ImageOptions {

    public final boolean centerCrop;
    public final int placeholderRes;
    public final int imageSize;
    public final boolean diskCache;
    public final boolean memoryCache;

    public final int width;


    public final int height;


    /**
     * The centerCrop and placeholder values are read through the static helpers as well as
     * directly; either way the result is a field-by-field copy.
     */
    public ImageOptions(Builder builder) {
        placeholderRes = builder.placeholderRes;
        centerCrop = Builder.isCenterCrop(builder);
        imageSize = builder.imageSize;
        diskCache = builder.diskCache;
        memoryCache = builder.memoryCache;
        width = builder.width;
        height = builder.height;
    }

    /**
     * Every setter returns the same builder so calls can be chained before build().
     */
    public static class Builder {

        public int placeholderRes;
        public boolean centerCrop;
        public int imageSize;
        public boolean diskCache;
        public boolean memoryCache;
        public int width;
        public int height;

        public Builder() {
            placeholderRes = R.drawable.taopai_pissarro_placeholder;
        }

        public static boolean isCenterCrop(Builder builder) {
            return builder.centerCrop;
        }

       
        public Builder setSize( int width,int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Only delegates to setSize, so both set width and height identically.
         */
        @Deprecated
        public Builder setSizeCompat(int width, int height) {
            return setSize(width, height);
        }

        /**
         * Resolves a dimension resource to pixels and uses it for both sides. A resource of 96 px
         * gives width 96 and height 96.
         */
        public Builder setSquareSizeRes(Resources resources, @DimenRes int res) {
            int size = resources.getDimensionPixelSize(res);
            return setSize(size, size);
        }



        public Builder setPlaceholder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public static int getPlaceholderRes(Builder builder) {
            return builder.placeholderRes;
        }

        /**
         * imageSize is kept separately from width and height; none of these setters changes the
         * other.
         */
        public Builder setImageSize(int imageSize) {
            this.imageSize = imageSize;
            return this;
        }

        /**
         * Goes through the context's Resources, so the pixel value follows the device density.
         */
        public Builder setImageSizeRes(Context context, int res) {
            return setImageSizeFromResources(context.getResources(), res);
        }

        public Builder setImageSizeFromResources(Resources resources, int res) {
            int imageSize = resources.getDimensionPixelSize(res);
            return setImageSize(imageSize);
        }

        public Builder setDiskCache(boolean diskCache) {
            this.diskCache = diskCache;
            return this;
        }

        public Builder setMemoryCache(boolean memoryCache) {
            this.memoryCache = memoryCache;
            return this;
        }

        /**
         * Can only switch center-crop on; no method on the builder turns it back off.
         */
        public Builder centerCrop() {
            this.centerCrop = true;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
