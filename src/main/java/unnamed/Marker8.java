/*
 * Empty marker interface that carries only the ExperimentalMarker2 annotation.
 */
package unnamed;

@ExperimentalMarker2
public interface Marker8 {
}
