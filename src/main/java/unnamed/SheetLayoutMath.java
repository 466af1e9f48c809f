package unnamed;

/**
 * Where SheetDialogHelper places a floating sheet card: the card is centred in the screen area
 * left by the system bar insets and the horizontal margin, no wider than the maximum width and no
 * taller than the maximum height.
 */
public final class SheetLayoutMath {

    private SheetLayoutMath() {
    }

    /** A card's bounds in screen pixels. A zero width or height means there is no room for it. */
    public static final class SheetBounds {
        public final int left;
        public final int top;
        public final int width;
        public final int height;

        public SheetBounds(int left, int top, int width, int height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The card's bounds. For example a 1600 x 2400 screen with a 100 px top bar, a 48 px bottom
     * bar, 16 px margins and a 600 x 800 maximum gives left 500, top 776, 600 x 800.
     */
    public static SheetBounds computeBounds(int screenWidth, int screenHeight, int insetLeft, int insetTop,
            int insetRight, int insetBottom, int horizontalMargin, int maxWidth, int maxHeight) {
        int availableWidth = Math.max(0, screenWidth - insetLeft - insetRight - 2 * horizontalMargin);
        int availableHeight = Math.max(0, screenHeight - insetTop - insetBottom);
        int width = Math.min(availableWidth, maxWidth);
        int height = Math.min(availableHeight, maxHeight);
        int left = insetLeft + horizontalMargin + (availableWidth - width) / 2;
        int top = insetTop + (availableHeight - height) / 2;
        return new SheetBounds(left, top, width, height);
    }

    /**
     * How far the card's bottom edge reaches below the lowest usable y (0 when it ends above it):
     * the padding its content needs to stay clear of the system bar.
     */
    public static int bottomOffset(int top, int height, int safeBottom) {
        return Math.max(0, top + height - safeBottom);
    }
}
