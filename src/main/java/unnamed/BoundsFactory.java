/*
 * Factory interface that builds a Bounds from float minimum and maximum coordinates.
 */
package unnamed;

public interface BoundsFactory {
    Bounds createBounds(float minX, float maxX, float minY, float maxY);

}
