/*
 * Holds one empty static method whose only content is a SinceKotlin 1.4 annotation.
 */
package unnamed;

import kotlin.SinceKotlin;

public final class VersionMarkers {
    @SinceKotlin(
        version = "1.4"
    )
    public static void markApi() {
    }
}
