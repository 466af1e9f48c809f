package unnamed;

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
     * COMPANION is the same object as Companion.INSTANCE.
     */
    @NonNull3
    Companion COMPANION = Companion.INSTANCE;

    @Nullable2
    Object enqueue(
            @NonNull3 String sessionId,
            @NonNull3 PromptRequest request,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object beginEdit(
            @NonNull3 String sessionId,
            @NonNull3 Continuation<? super SessionInfo> continuation);

    @Nullable2
    Object refresh(
            @NonNull3 String sessionId,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object remove(
            @NonNull3 String sessionId,
            @NonNull3 String itemId,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object saveEdit(
            @NonNull3 String sessionId,
            @NonNull3 String request,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object shutdown(
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object snapshot(
            @NonNull3 Continuation<? super SessionState> continuation);

    @Nullable2
    Object subscribe(
            @NonNull3 ChatPromptQueueListener listener,
            @NonNull3 Continuation<? super ChatPromptQueueSubscription> continuation);

    @Nullable2
    Object updateEdit(
            @NonNull3 String sessionId,
            @NonNull3 String patch,
            @NonNull3 List<? extends ChatMessage> edits,
            @NonNull3 Continuation<? super SessionInfo> continuation);

    @Nullable2
    Object cancelEdit(
            @NonNull3 String sessionId,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object clear(
            @NonNull3 String sessionId,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object dismissUnknown(
            @NonNull3 String sessionId,
            @NonNull3 Continuation<? super Unit> continuation);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int unused) {
        }
    }
}
