/*
 * Empty marker interface, with no members, flagged by the ExperimentalMarker2 annotation.
 */
package unnamed;

@ExperimentalMarker2
public interface MarkerInterface2 {
}
