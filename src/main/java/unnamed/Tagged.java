package unnamed;

/**
 * Marker interface with no members; it carries only the ExperimentalMarker2 annotation.
 */
@ExperimentalMarker2
public interface Tagged {
}
