package unnamed;

/**
 * A photo editor view's transform (translation, scale, rotation in degrees) that its homing
 * animation runs between (ActionImageViewHomingEvaluator interpolates it field by field;
 * ActionImageViewUtil computes the fitting one).
 */
public class TransformState {

    public float translateX;
    public float translateY;
    public float scale;
    public float rotation;

    public TransformState(float translateX, float translateY, float scale, float rotation) {
        set(translateX, translateY, scale, rotation);
    }

    public void set(float translateX, float translateY, float scale, float rotation) {
        this.translateX = translateX;
        this.translateY = translateY;
        this.scale = scale;
        this.rotation = rotation;
    }

    /** Whether the two states are the same, so a homing between them moves nothing (GUESS). */
    public static boolean isSettledBetween(TransformState from, TransformState to) {
        return from != null && to != null && Float.compare(from.translateX, to.translateX) == 0
                && Float.compare(from.translateY, to.translateY) == 0
                && Float.compare(from.scale, to.scale) == 0
                && Float.compare(from.rotation, to.rotation) == 0;
    }
}
