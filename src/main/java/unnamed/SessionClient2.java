package unnamed;

import cn.dalrinia.mobile.android.base.session.ResultState;

import kotlin.coroutines.Continuation;

/**
 * Suspend-style API: each method takes a Continuation and returns Object, either the result or a
 * suspension marker. getSession resumes with ResultState, while the others resume with
 * LoginTransition.
 */
public interface SessionClient2 extends AutoCloseable {
    @NullableType
    Object login(@NonNullType String username, @NonNullType String password, @NonNullType Continuation<? super LoginTransition> continuation);

    @NullableType
    Object loginByTicket(@NonNullType String ticket, @NonNullType Continuation<? super LoginTransition> continuation);

    @NullableType
    Object getProfile(@NonNullType Continuation<? super LoginTransition> continuation);

    @NullableType
    Object getToken(@NonNullType Continuation<? super LoginTransition> continuation);

    @NullableType
    Object getCredential(@NonNullType Continuation<? super LoginTransition> continuation);

    @NullableType
    Object getSession(@NonNullType Continuation<? super ResultState> continuation);
}
