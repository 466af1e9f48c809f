package unnamed;

public final class VersionMarkers {
    /**
     * The empty body is intended. The method only carries the SinceVersion annotation.
     */
    @SinceVersion(
        version = "1.4"
    )
    public static void markApi() {
    }
}
