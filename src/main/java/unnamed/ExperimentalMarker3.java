package unnamed;

/**
 * Marker interface with no members, tagged ExperimentalMarker2.
 */
@ExperimentalMarker2
public interface ExperimentalMarker3 {
}
