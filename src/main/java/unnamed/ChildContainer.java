package unnamed;

/**
 * Marks a drawing node that holds child drawings (DefaultDrawingGroup2D). Nothing calls a member
 * of it by this type.
 */
public interface ChildContainer {
}
