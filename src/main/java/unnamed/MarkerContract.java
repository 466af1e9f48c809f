/*
 * Groups two method-less marker interfaces, both extending Marker.
 */
package unnamed;

public interface MarkerContract extends Marker {

    public interface NestedMarker extends Marker {
    }
}
