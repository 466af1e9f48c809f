package unnamed;

/**
 * Has no members; only its annotations carry meaning.
 */
@BinaryRetained
@SinceVersion(version = "1.3")
@ExperimentalMarker
public interface VersionedMarker {
}
