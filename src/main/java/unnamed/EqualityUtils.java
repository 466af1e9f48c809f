package unnamed;

/** The same null-safe equality as {@link Equality}, under the name some callers use. */
public final class EqualityUtils extends Equality {

    private EqualityUtils() {
    }
}
