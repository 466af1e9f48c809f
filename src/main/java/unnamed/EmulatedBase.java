package unnamed;

@NonNullByDefault
@InternalMarker
@CompatibilityMarker(emulated = true)
public abstract class EmulatedBase {
    public EmulatedBase() {
    }

    public EmulatedBase(int i) {
    }
}
