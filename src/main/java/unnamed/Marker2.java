/*
 * Empty interface carrying only the ExperimentalMarker2 annotation.
 */
package unnamed;

@ExperimentalMarker2
public interface Marker2 {}
