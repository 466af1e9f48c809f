/*
 * Empty interface annotated with ExperimentalMarker2, declaring no members.
 */
package unnamed;

@ExperimentalMarker2
public interface MarkerInterface3 {}
