package unnamed;

/**
 * Linear interpolation for animators (UnifyFloatWindowAnimatorManager's slide-to: the window's y
 * from its current position toward the target as the animated fraction goes 0..1).
 */
public final class LerpUtils {

    /**
     * Moves from origin by fraction of the way from start to end: origin + (end - start) * fraction.
     * With origin == start (the caller's use) this is the plain lerp from start to end.
     */
    public static float interpolate(float end, float start, float fraction, float origin) {
        return origin + (end - start) * fraction;
    }
}
