/*
 * Stateless marker with one shared DEFAULT instance; both constructors do nothing.
 */
package unnamed;

public final class UnitMarker {
    public static final UnitMarker DEFAULT = new UnitMarker(0);

    public UnitMarker() {
    }

    public UnitMarker(int i) {
    }
}
