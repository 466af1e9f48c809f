package unnamed;

import kotlin.Result;

public final class ResultFailureKt {
    /**
     * Wraps th in a failed Kotlin Result, returned as Object.
     */
    public static Object failureOf(Throwable th) {
        return Result.constructor_impl(new Result.Failure(th));
    }
}
