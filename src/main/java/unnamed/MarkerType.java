/*
 * Empty marker interface that carries the ExperimentalMarker2 annotation and declares no members.
 */
package unnamed;

@ExperimentalMarker2
public interface MarkerType {
}
