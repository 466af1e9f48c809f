/*
 * Empty abstract base with GWT emulation flag; both constructors do nothing.
 */
package unnamed;

@TypeMarker
@com.google.common.annotations.GwtCompatible(emulated = true)
public abstract class EmulatedAbstractBase {
    public EmulatedAbstractBase() {
    }

    public EmulatedAbstractBase(int i) {
    }
}
