package unnamed;

/** The same null-safe equality, under the name some callers use; see {@link Equality}. */
public final class EqualityHelper extends Equality {

    private EqualityHelper() {
    }
}
