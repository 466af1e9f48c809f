/*
 * Three fixed gap sizes as doubles: 2, 8 and 24.
 */
package unnamed;

public final class GapConstants {
    public static final double SMALL_GAP = 2.0;
    public static final double MEDIUM_GAP = 8.0;
    public static final double LARGE_GAP = 24.0;
}
