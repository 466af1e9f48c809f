/*
 * Marker interface that adds no members of its own to ShapeStyle.
 */
package unnamed;

public interface ShapeContent2 extends ShapeStyle {
}
