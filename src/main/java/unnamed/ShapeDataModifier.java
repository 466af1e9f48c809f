/*
 * A NamedNode that turns one ShapeData into another.
 */
package unnamed;

import com.airbnb.lottie.model.content.ShapeData;

public interface ShapeDataModifier extends NamedNode {
   ShapeData modifyShapeData(ShapeData shapeData);
}
