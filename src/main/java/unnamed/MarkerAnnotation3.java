/*
 * Empty interface carrying the ExperimentalMarker2 annotation.
 */
package unnamed;

@ExperimentalMarker2
public interface MarkerAnnotation3
{
}
