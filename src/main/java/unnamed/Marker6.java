/*
 * Empty interface carrying the ExperimentalMarker2 annotation, with no members.
 */
package unnamed;

@ExperimentalMarker2
public interface Marker6 {
}
