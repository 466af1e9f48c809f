package unnamed;

/**
 * Has no members and carries only the MarkerType2 annotation.
 */
@MarkerType2
public interface ExperimentalMarker2 {}
