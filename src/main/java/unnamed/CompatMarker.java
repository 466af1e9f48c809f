package unnamed;

/**
 * Has no members; it only carries the ExperimentalMarker2 annotation.
 */
@ExperimentalMarker2
public interface CompatMarker {
}
