/*
 * Empty marker interface with no members, annotated with ExperimentalMarker2.
 */
package unnamed;

@ExperimentalMarker2
public interface Marker4 {
}
