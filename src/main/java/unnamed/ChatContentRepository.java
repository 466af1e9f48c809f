package unnamed;

import com.alibaba.dalrinia.core.ChatContentReadFailure;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions seen from Java. Each Object return is either the result or the
 * coroutine-suspended marker, with the value delivered through the continuation.
 */
public interface ChatContentRepository {
    @Nullable2
    Object loadChatContent(@NonNull3 String str, @NonNull3 Continuation<? super ChatContentWindow> continuation);

    @Nullable2
    Object loadChatContentAt(long j, @NonNull3 String str, @NonNull3 Continuation<? super ChatContentWindow> continuation);

    @NonNull3
    ChatContentSubscription createChatSession(@NonNull3 ChatContentListener chatContentListener);

    @NonNull3
    ChatContentWindow getCurrentState();

    /**
     * May also fail with ChatContentReadFailure.
     */
    @Nullable2
    Object readChatContent(@NonNull3 String str, @NonNull3 Continuation<? super ChatContentPage> continuation) throws ChatContentReadFailure;
}
