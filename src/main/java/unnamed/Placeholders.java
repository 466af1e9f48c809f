package unnamed;

public final class Placeholders {

    /**
     * Empty body. Calling it has no effect.
     */
    public static final void noop() {
    }

}
