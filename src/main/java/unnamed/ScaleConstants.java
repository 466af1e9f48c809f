/*
 * Fixed scale factors: 0.4 for hovered and 0.45 for pressed.
 */
package unnamed;

public final class ScaleConstants {
    public static final float HOVERED_SCALE = 0.4F;
    public static final float PRESSED_SCALE = 0.45F;
}
