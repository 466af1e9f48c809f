package unnamed;

/**
 * Marker passed to a binding object's constructor to build it with no native object behind it
 * (a null handle): such an object has nothing to free.
 */
public final class NoPointer {

    public static final NoPointer INSTANCE = new NoPointer();

    private NoPointer() {
    }
}
