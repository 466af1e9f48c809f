package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatClientFailure;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * A chat session's subscription as the native session hands it out (NativeSession.subscribe): shutting
 * it down ends the subscription. Kotlin suspend form: the return value is either the result or a marker
 * that the call suspended and will resume through the continuation.
 */
public interface ChatClient {
    @Nullable
    Object shutdown(@NonNull Continuation<? super Unit> continuation) throws ChatClientFailure;
}
