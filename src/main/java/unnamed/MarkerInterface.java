package unnamed;

/**
 * Experimental marker with no members; everything comes from MarkerInterface3.
 */
@ExperimentalFeature
@MarkerRetention
@MarkerTarget
@SinceVersion(version = "2.2")
public interface MarkerInterface extends MarkerInterface3 {
}
