package unnamed;

import kotlin.d;

/**
 * All three bodies are empty, so calling them has no effect.
 */
public final class VersionedFunctionsKt {
    @SinceVersion(version = "1.1")
    public static void emptyAction() {
    }

    @SinceVersion(version = "1.1")
    public static void emptyActionV2() {
    }

    @UsesMarker(markerClass = d.class)
    @SinceVersion(version = "1.4")
    public static void experimentalEmptyAction() {
    }
}
