package unnamed;

/**
 * The size of a button in pixels: height and text size always; the rest only where a size sets
 * them (no icon, no padding, not bold, not rounded otherwise).
 */
public interface ButtonSizeSpec {

    int getHeight();

    int getTextSize();

    default int getHorizontalPadding() {
        return 0;
    }

    default int getVerticalPadding() {
        return 0;
    }

    default int getIconSize() {
        return 0;
    }

    default int getIconSpacing() {
        return 0;
    }

    default int getSpacing() {
        return 0;
    }

    default int getMinWidth() {
        return 0;
    }

    default int getCornerRadius() {
        return 0;
    }

    default boolean isBoldText() {
        return false;
    }

    default boolean isRounded() {
        return false;
    }

    default boolean isCompact() {
        return false;
    }

    default boolean isFullWidth() {
        return false;
    }
}
