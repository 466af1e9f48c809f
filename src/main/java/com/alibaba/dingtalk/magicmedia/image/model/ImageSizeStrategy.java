package com.alibaba.dingtalk.magicmedia.image.model;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;

/**
 * Picks the size an image is fetched at: a requested width and height, or a quality type, mapped
 * onto the sizes ImageProperty.ImageSize allows.
 */
public interface ImageSizeStrategy {

    ImageProperty.ImageSize getSize(int width, int height);

    ImageProperty.ImageSize getSizeByType(ImageProperty.Type type);

    /**
     * Each side goes up to the nearest allowed size (GUESS: up, so an image is never fetched
     * smaller than it is shown); a type takes its own size on both sides.
     */
    ImageSizeStrategy DEFAULT = new ImageSizeStrategy() {
        @Override
        public ImageProperty.ImageSize getSize(int width, int height) {
            return new ImageProperty.ImageSize(ImageProperty.ImageSize.getNearestSize(width, true),
                    ImageProperty.ImageSize.getNearestSize(height, true));
        }

        @Override
        public ImageProperty.ImageSize getSizeByType(ImageProperty.Type type) {
            final int size;
            switch (type) {
                case SMALL:
                    size = ImageProperty.ImageSize.SIZE_SMALL;
                    break;
                case MIDDLE:
                    size = ImageProperty.ImageSize.SIZE_MIDDLE;
                    break;
                case BIG:
                    size = ImageProperty.ImageSize.SIZE_BIG;
                    break;
                case ORIGIN:
                    size = ImageProperty.ImageSize.SIZE_ORIGIN;
                    break;
                default:
                    size = ImageProperty.ImageSize.SIZE_NORMAL;
            }
            return new ImageProperty.ImageSize(size, size);
        }
    };
}
