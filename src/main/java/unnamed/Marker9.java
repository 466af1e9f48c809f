/*
 * Empty marker interface carrying ExperimentalMarker2; it declares no members.
 */
package unnamed;

@ExperimentalMarker2
public interface Marker9 {
}
