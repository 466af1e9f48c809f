/*
 * Closeable session client whose methods are compiled Kotlin suspend functions. Each takes a
 * Continuation and returns either its result or the coroutine suspension marker. Login, ticket
 * login, profile, token and credential calls complete with a LoginTransition, while getSession
 * completes with a ResultState.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.ResultState;

import kotlin.coroutines.Continuation;

public interface SessionClient2 extends AutoCloseable {
    @Nullable
    Object login(@NonNull String username, @NonNull String password, @NonNull Continuation<? super LoginTransition> continuation);

    @Nullable
    Object loginByTicket(@NonNull String ticket, @NonNull Continuation<? super LoginTransition> continuation);

    @Nullable
    Object getProfile(@NonNull Continuation<? super LoginTransition> continuation);

    @Nullable
    Object getToken(@NonNull Continuation<? super LoginTransition> continuation);

    @Nullable
    Object getCredential(@NonNull Continuation<? super LoginTransition> continuation);

    @Nullable
    Object getSession(@NonNull Continuation<? super ResultState> continuation);
}
