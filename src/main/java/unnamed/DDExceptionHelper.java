package unnamed;

/** A failed assertion, logged, under the name some callers use; see {@link DebugAssert}. */
public final class DDExceptionHelper extends DebugAssert {

    private DDExceptionHelper() {
    }
}
