package unnamed;

/**
 * Marker annotation with no members, tagged ExperimentalMarker2; ConfigMarker and ServiceMarker carry it.
 */
@ExperimentalMarker2
public @interface ExperimentalMarker3 {
}
