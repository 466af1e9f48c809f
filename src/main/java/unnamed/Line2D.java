package unnamed;

/**
 * A line shape of a tixel drawing: from its position to (toX, toY) (DefaultLine2D).
 */
public interface Line2D extends ShapeStyle {

    float getToX();

    float getToY();
}
