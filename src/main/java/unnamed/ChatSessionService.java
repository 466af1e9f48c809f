package unnamed;

import kotlin.Unit;

import com.alibaba.dalrinia.core.ChatMessage;
import com.alibaba.dalrinia.core.ChatPromptQueueSubscription;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * These are Kotlin suspend functions seen from Java. Each result goes to the Continuation, and the
 * returned Object is either that result or the coroutine suspension marker.
 */
public interface ChatSessionService {

    /**
     * COMPANION is the same object as Companion.INSTANCE.
     */
    @NonNull3
    Companion COMPANION = Companion.INSTANCE;

    @Nullable2
    Object subscribePromptQueue(
            @NonNull3 PromptRequest promptRequest,
            @NonNull3 Continuation<? super ChatPromptQueueSubscription> continuation);

    @Nullable2
    Object updateTitle(
            @NonNull3 String sessionId,
            @NonNull3 String title,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object refresh(
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object loadSettings(
            @NonNull3 Continuation<? super SessionState> continuation);

    @Nullable2
    Object saveState(
            @NonNull3 String sessionId,
            @NonNull3 SessionUpdate sessionUpdate,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object sendMessage(
            @NonNull3 String sessionId,
            @NonNull3 String text,
            @NonNull3 List<? extends ChatMessage> blocks,
            @NonNull3 Continuation<? super SessionInfo> continuation);

    @Nullable2
    Object deleteSession(
            @NonNull3 String sessionId,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object loadSession(
            @NonNull3 String sessionId,
            @NonNull3 Continuation<? super SessionInfo> continuation);

    @Nullable2
    Object archiveSession(
            @NonNull3 String sessionId,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object pinSession(
            @NonNull3 String value,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object unpinSession(
            @NonNull3 String value,
            @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object moveSession(
            @NonNull3 String sessionId,
            @NonNull3 String target,
            @NonNull3 Continuation<? super Unit> continuation);

    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int unused) {
        }
    }
}
