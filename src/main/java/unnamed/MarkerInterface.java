/*
 * Marker interface carrying these annotations and extending MarkerInterface3, with no members of
 * its own.
 */
package unnamed;

import kotlin.SinceKotlin;

@ExperimentalFeature
@MarkerRetention
@MarkerTarget
@SinceKotlin(version = "2.2")
public interface MarkerInterface extends MarkerInterface3 {
}
