package unnamed;

/**
 * Marker annotation with no members (ApiService carries it); it is itself tagged
 * ExperimentalMarker3.
 */
@ExperimentalMarker3
public @interface ServiceMarker {
}
