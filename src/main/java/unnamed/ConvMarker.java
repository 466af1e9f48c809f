package unnamed;

/**
 * Declares no members; it serves only as a type marker.
 */
@Keep3
public interface ConvMarker {
}
