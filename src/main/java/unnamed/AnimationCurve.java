package unnamed;

/**
 * Animation timing: duration, easing, looping and interpolation lookup.
 */
public interface AnimationCurve {

    public float getDuration();

    public float ease(float input);

    public String formatLabel(String what, float f);

    public boolean isLooping();

    /** Gets the interpolation value for {@code t}. */
    public float getInterpolation(float t);
}
