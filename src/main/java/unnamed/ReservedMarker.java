package unnamed;

/**
 * Marker class without members.
 */
@InternalApi3
public final class ReservedMarker {}
