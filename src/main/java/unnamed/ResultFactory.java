/*
 * Wraps an exception as a failed kotlin.Result, returned boxed as Object.
 */
package unnamed;

import kotlin.Result;

public final class ResultFactory {
    public static Object failure(IllegalStateException exception) {
        return Result.constructor_impl(new Result.Failure(exception));
    }
}
