/*
 * Coroutine-based contract for chat content. Implementations load a ChatContentWindow by string
 * key, optionally at a long position, read a ChatContentPage, report the current window
 * synchronously, and hand out a ChatContentSubscription for a registered listener. The
 * Continuation-taking methods are Kotlin suspend functions seen from Java.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ChatContentReadFailure;

import kotlin.coroutines.Continuation;

public interface ChatContentRepository {
    @Nullable
    Object loadChatContent(@NonNull String str, @NonNull Continuation<? super ChatContentWindow> continuation);

    @Nullable
    Object loadChatContentAt(long j, @NonNull String str, @NonNull Continuation<? super ChatContentWindow> continuation);

    @NonNull
    ChatContentSubscription createChatSession(@NonNull ChatContentListener chatContentListener);

    @NonNull
    ChatContentWindow getCurrentState();

    /**
     * Unlike the load methods, reading declares ChatContentReadFailure, so Java callers must
     * handle it.
     */
    @Nullable
    Object readChatContent(@NonNull String str, @NonNull Continuation<? super ChatContentPage> continuation) throws ChatContentReadFailure;
}
