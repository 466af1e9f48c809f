/*
 * Empty marker interface annotated with ExperimentalMarker2.
 */
package unnamed;

@ExperimentalMarker2
public interface ConfigMarker2 {
}
