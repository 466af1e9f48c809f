/*
 * An empty abstract base; neither constructor, including the int one, does anything.
 */
package unnamed;

@NonNullByDefault
@InternalMarker
@com.google.common.annotations.GwtCompatible(emulated = true)
public abstract class EmulatedBase {
    public EmulatedBase() {
    }

    public EmulatedBase(int i) {
    }
}
