/*
 * Empty marker interface annotated with ExperimentalMarker2; it declares no members.
 */
package unnamed;

@ExperimentalMarker2
public interface MarkerAnnotation2 {
}
