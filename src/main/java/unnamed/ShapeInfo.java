/*
 * Read-only shape description: type, fill and stroke colours, rotation and tags.
 */
package unnamed;

import java.util.List;

public interface ShapeInfo {

    int getFillColor();

    int getShapeType();

    int getStrokeColor();

    List<String> getTags();

    double getRotateAngle();
}
