package unnamed;

/**
 * Marker annotation with no members; only its presence carries meaning.
 */
@CompatibilityMarker
public @interface PlatformOnly {
}
