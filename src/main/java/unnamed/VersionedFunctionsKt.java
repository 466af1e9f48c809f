/*
 * Holds three static no-op methods that differ only in their annotations: SinceKotlin versions,
 * plus, on the last, a UsesMarker annotation naming ExperimentalStdlibApi.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.ExperimentalStdlibApi;

public final class VersionedFunctionsKt {
    @SinceKotlin(version = "1.1")
    public static void emptyAction() {
    }

    @SinceKotlin(version = "1.1")
    public static void emptyActionV2() {
    }

    @UsesMarker(markerClass = ExperimentalStdlibApi.class)
    @SinceKotlin(version = "1.4")
    public static void experimentalEmptyAction() {
    }
}
