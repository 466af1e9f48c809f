package unnamed;

/** The same null-safe equality, under the name some callers use; see {@link Equality}. */
public final class EqualsUtils extends Equality {

    private EqualsUtils() {
    }
}
