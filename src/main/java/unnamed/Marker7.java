/*
 * Empty marker interface whose only content is the ExperimentalMarker2 annotation.
 */
package unnamed;

@ExperimentalMarker2
public interface Marker7 {
}
