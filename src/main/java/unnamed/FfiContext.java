package unnamed;

/**
 * Marker passed to a binding object's constructor to build it with no native handle: such an
 * object has nothing to free, and calls that need the handle fail.
 */
public final class FfiContext {

    public static final FfiContext INSTANCE = new FfiContext();

    private FfiContext() {
    }
}
