/*
 * Empty marker interface, flagged as experimental and available since Kotlin 1.3.
 */
package unnamed;

import kotlin.SinceKotlin;

@BinaryRetained
@SinceKotlin(version = "1.3")
@ExperimentalMarker
public interface VersionedMarker {
}
