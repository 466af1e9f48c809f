/*
 * Supplies access and refresh tokens for a key, each delivered as a Result<String> through the
 * given Continuation, and offers a separate close method.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface TokenProvider {
    @Nullable
    Object fetchAccessToken(@NonNull String key, @NonNull Continuation<? super Result<String>> continuation);

    @Nullable
    Object fetchRefreshToken(@NonNull String key, @NonNull Continuation<? super Result<String>> continuation);

    void close();
}
