package unnamed;

/**
 * A drawing node that holds child drawings (DefaultDrawingGroup2D); a document creates one for this
 * node type.
 */
public interface DrawingGroup2D extends Visual {
}
