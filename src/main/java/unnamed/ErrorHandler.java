package unnamed;

import io.reactivex.exceptions.Exceptions;

/** Rethrows the errors a stream must not swallow (virtual machine errors, linkage errors, thread death). */
public class ErrorHandler {

    protected ErrorHandler() {
    }

    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    public static void rethrowIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    public static void checkFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }

    public static void handle(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
