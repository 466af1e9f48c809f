package unnamed;

import com.alibaba.dalrinia.core.ChatClientFailure;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend form: the return value is either the result or a marker that the call suspended
 * and will resume through the continuation.
 */
public interface ChatClient {
    @Nullable
    Object sendMessage(@NotNull Continuation<? super SendResult> continuation) throws ChatClientFailure;
}
