/*
 * Holds fixed size, padding and alpha values as compile-time constants.
 */
package unnamed;

public final class DimensionConstants {

    public static final int ICON_SIZE = 20;

    public static final float DEFAULT_ALPHA = 0.5F;

    public static final int PADDING_LARGE = 16;

    public static final int PADDING_SMALL = 16;

}
