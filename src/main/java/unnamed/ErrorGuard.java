package unnamed;

/** Rethrows fatal errors, under the name some streams use; see {@link ErrorHandler}. */
public final class ErrorGuard extends ErrorHandler {

    private ErrorGuard() {
    }
}
