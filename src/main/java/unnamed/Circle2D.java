package unnamed;

/**
 * A circle shape of a tixel drawing (DefaultCircle2D).
 */
public interface Circle2D extends ShapeStyle {

    float getRadius();
}
