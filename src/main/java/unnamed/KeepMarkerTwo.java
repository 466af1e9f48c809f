/*
 * Empty marker interface annotated with KeepMarker2; it declares no methods.
 */
package unnamed;

@KeepMarker2
public interface KeepMarkerTwo {
}
