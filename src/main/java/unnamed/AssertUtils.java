package unnamed;

/** A failed assertion, logged, under the name some callers use; see {@link DebugAssert}. */
public final class AssertUtils extends DebugAssert {

    private AssertUtils() {
    }
}
