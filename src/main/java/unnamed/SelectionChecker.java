package unnamed;

/**
 * Tells the photo grids which photos to show checked: the picture list adapters ask it by photo
 * id (isLoading) when a grid is opened for picking.
 */
public interface SelectionChecker {

    boolean isLoading(long photoId);
}
