package unnamed;

/** An unchecked exception with a message and its cause, under the name some callers use; see {@link ExceptionUtils}. */
public final class CausedExceptionHelper extends ExceptionUtils {

    private CausedExceptionHelper() {
    }
}
