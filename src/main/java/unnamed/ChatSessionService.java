/*
 * Declares the asynchronous operations on chat prompt queues, each keyed by a session id except
 * shutdown, snapshot and subscribe, which act on the service as a whole. Many deliver Unit, so the
 * caller only learns that the step finished; beginEdit and updateEdit deliver a SessionInfo,
 * snapshot a SessionState and subscribe a subscription tied to the given listener. A shared
 * Companion instance is exposed as a constant.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.ChatMessage;
import com.alibaba.dalrinia.core.ChatPromptQueueListener;
import com.alibaba.dalrinia.core.ChatPromptQueueSubscription;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * The native chat prompt queue (what ChatPromptQueueBridge implements). These are Kotlin suspend
 * functions seen from Java. Each result goes to the Continuation, and the returned Object is either
 * that result or the coroutine suspension marker.
 */
public interface ChatSessionService {

    /**
     * Interface fields are implicitly static and final, so every implementation and caller sees
     * this one Companion.INSTANCE.
     */
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    @Nullable
    Object enqueue(
            @NonNull String sessionId,
            @NonNull PromptRequest request,
            @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object beginEdit(
            @NonNull String sessionId,
            @NonNull Continuation<? super SessionInfo> continuation);

    @Nullable
    Object refresh(
            @NonNull String sessionId,
            @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object remove(
            @NonNull String sessionId,
            @NonNull String itemId,
            @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object saveEdit(
            @NonNull String sessionId,
            @NonNull String request,
            @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object shutdown(
            @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object snapshot(
            @NonNull Continuation<? super SessionState> continuation);

    @Nullable
    Object subscribe(
            @NonNull ChatPromptQueueListener listener,
            @NonNull Continuation<? super ChatPromptQueueSubscription> continuation);

    /**
     * Unlike saveEdit, which takes one request string, this takes a patch string plus a list of
     * messages and delivers an updated SessionInfo.
     */
    @Nullable
    Object updateEdit(
            @NonNull String sessionId,
            @NonNull String patch,
            @NonNull List<? extends ChatMessage> edits,
            @NonNull Continuation<? super SessionInfo> continuation);

    @Nullable
    Object cancelEdit(
            @NonNull String sessionId,
            @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object clear(
            @NonNull String sessionId,
            @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object dismissUnknown(
            @NonNull String sessionId,
            @NonNull Continuation<? super Unit> continuation);

    public static final class Companion {
        /**
         * Built with the int constructor; its argument is ignored, so the result matches the
         * no-argument constructor.
         */
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int unused) {
        }
    }
}
