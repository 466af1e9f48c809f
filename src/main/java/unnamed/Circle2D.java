package unnamed;

/**
 * A circle shape of a tixel drawing (DefaultCircle2D).
 */
public interface Circle2D {

    float getRadius();
}
