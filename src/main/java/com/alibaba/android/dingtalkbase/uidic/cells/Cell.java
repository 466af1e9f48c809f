package com.alibaba.android.dingtalkbase.uidic.cells;

/**
 * A list cell of the uidic cell set: its dividers, and the sizes its images and children take.
 */
public interface Cell {

    void setTopDivider(int visibility, DividerAlign align);

    void setBottomDivider(int visibility, DividerAlign align);

    /**
     * Where a divider starts; typeValue is the int used in XML attributes (0, 1 and 2).
     */
    enum DividerAlign {
        AlignParent(0),
        AlignHeader(1),
        AlignContent(2);

        private final int value;

        DividerAlign(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        /** Any value without a match gives AlignParent. */
        public static DividerAlign fromValue(int value) {
            for (DividerAlign align : values()) {
                if (align.value == value) {
                    return align;
                }
            }
            return AlignParent;
        }
    }

    /**
     * The image sizes of a cell, as set by the imageSize XML attribute (1 to 7).
     */
    enum ImageSize {
        SIZE_XXS(1),
        SIZE_XS(2),
        SIZE_S(3),
        SIZE_M(4),
        SIZE_L(5),
        SIZE_XL(6),
        SIZE_XXL(7);

        private final int value;

        ImageSize(int value) {
            this.value = value;
        }

        /** Any value without a match, such as the attribute's default 0, gives SIZE_S. */
        public static ImageSize fromValue(int value) {
            for (ImageSize size : values()) {
                if (size.value == value) {
                    return size;
                }
            }
            return SIZE_S;
        }
    }

    /**
     * A measured child size in pixels, margins included.
     */
    class Size {
        public int width;
        public int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
