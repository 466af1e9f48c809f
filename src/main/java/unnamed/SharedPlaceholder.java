/*
 * Holds one shared INSTANCE; both constructors do nothing, and the int argument is ignored.
 */
package unnamed;

public final class SharedPlaceholder {
    public static final SharedPlaceholder INSTANCE = new SharedPlaceholder(0);

    public SharedPlaceholder() {
    }

    public SharedPlaceholder(int i) {
    }
}
