/*
 * Named double constants whose values match their names, ranging from 0 to 999.
 */
package unnamed;

public final class DimensionValues {
    /**
     * These are compile-time constants, which javac inlines into calling classes, so a changed
     * value takes effect only after those callers are recompiled.
     */
    public static final double VALUE_0 = 0.0;
    public static final double VALUE_10 = 10.0;
    public static final double VALUE_12 = 12.0;
    public static final double VALUE_13 = 13.0;
    public static final double VALUE_14 = 14.0;
    public static final double VALUE_15 = 15.0;
    public static final double VALUE_16 = 16.0;
    public static final double VALUE_17 = 17.0;
    public static final double VALUE_18 = 18.0;
    /**
     * Declared in name order rather than numeric order, so VALUE_2 comes after VALUE_18.
     */
    public static final double VALUE_2 = 2.0;
    public static final double VALUE_20 = 20.0;
    public static final double VALUE_24 = 24.0;
    public static final double VALUE_28 = 28.0;
    public static final double VALUE_32 = 32.0;
    public static final double VALUE_36 = 36.0;
    public static final double VALUE_4 = 4.0;
    public static final double VALUE_40 = 40.0;
    public static final double VALUE_44 = 44.0;
    public static final double VALUE_48 = 48.0;
    public static final double VALUE_52 = 52.0;
    public static final double VALUE_56 = 56.0;
    public static final double VALUE_6 = 6.0;
    public static final double VALUE_60 = 60.0;
    public static final double VALUE_8 = 8.0;
    public static final double VALUE_999 = 999.0;
}
