/*
 * Empty marker interface flagged with the ExperimentalMarker2 annotation.
 */
package unnamed;

@ExperimentalMarker2
public interface MarkerInterface4 {

}
