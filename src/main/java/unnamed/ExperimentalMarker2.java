package unnamed;

/**
 * Marker annotation with no members; it carries only the MarkerType2 annotation.
 */
@MarkerType2
public @interface ExperimentalMarker2 {}
