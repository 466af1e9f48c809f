package unnamed;

import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * Each call returns either the result directly or the coroutine suspension marker, following the
 * Kotlin suspend convention.
 */
public interface TokenProvider {
    @CanBeNull
    Object fetchAccessToken(@NeverNull String key, @NeverNull Continuation<? super Result<String>> continuation);

    @CanBeNull
    Object fetchRefreshToken(@NeverNull String key, @NeverNull Continuation<? super Result<String>> continuation);

    void close();
}
