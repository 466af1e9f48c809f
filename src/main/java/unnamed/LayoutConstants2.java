package unnamed;

import androidx.annotation.Keep;

/**
 * Compile-time constants are inlined by Java, so dependent classes need recompiling after a
 * change.
 */
@Keep
public final class LayoutConstants2 {
    public static final int BORDER_WIDTH = 6;
    public static final int CORNER_RADIUS = 16;
    public static final int DIVIDER_SIZE = 3;
    public static final int ICON_PADDING = 4;
    public static final int INNER_PADDING = 4;
    public static final int ITEM_HEIGHT = 38;
    public static final int MARGIN_NONE = 0;
    public static final int OUTER_PADDING = 6;
    public static final int TEXT_PADDING = 4;
}
