package unnamed;

import android.annotation.NonNull;

/**
 * Holds fixed integer size and spacing constants for layouts; their units are not stated here. The
 * shared INSTANCE, made through the int constructor, carries no state.
 */
public final class LayoutConstants {
    public static final int PADDING_SMALL = 8;
    public static final int SPACING_XSMALL = 4;
    public static final int SPACING_LARGE = 32;
    public static final int SPACING_MEDIUM = 20;
    public static final int BUTTON_HEIGHT = 60;
    public static final int ICON_SIZE = 24;
    public static final int TEXT_SIZE = 34;
    public static final int ROW_HEIGHT = 60;
    public static final int ITEM_HEIGHT = 36;
    @NonNull
    public static final LayoutConstants INSTANCE = new LayoutConstants(0);

    public LayoutConstants() {
    }

    public LayoutConstants(int i) {
    }
}
