package unnamed;

import kotlin.Unit;

import com.alibaba.dalrinia.core.ChatAction;

import com.alibaba.dalrinia.core.AppLanguage;
import com.alibaba.dalrinia.core.AppLifecycle;
import com.alibaba.dalrinia.core.ChatContentSubscription;
import com.alibaba.dalrinia.core.ChatOpenCancellation;
import com.alibaba.dalrinia.core.ChatOpenMode;
import com.alibaba.dalrinia.core.ChatPromptQueueBridge;
import com.alibaba.dalrinia.core.ChatSubscription;

import kotlin.coroutines.Continuation;

/**
 * Session-level chat operations. Methods with a trailing Continuation are Kotlin suspend functions
 * seen from Java. Their Object return is either the result or the coroutine suspension marker, and
 * the result type is the Continuation's type argument.
 */
public interface ChatSessionApi {
    /**
     * Shared companion instance; it carries no state or members.
     */
    @NonNull3
    Companion COMPANION = Companion.INSTANCE;
    @Nullable2 Object initialize(@NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object onLifecycleChanged(@NonNull3 AppLifecycle appLifecycle, @NonNull3 Continuation<? super Unit> continuation);
    /**
     * Returns at once without suspending, since it takes no Continuation.
     */
    @NonNull3 ChatUserMessagePresentation presentUserMessage(@NonNull3 String text, @Nullable2 String clientMessageId);
    @Nullable2 Object deleteSession(@NonNull3 String str, @NonNull3 Continuation<? super Unit> continuation);
    /**
     * getChatSession, getCurrentSession and getSession return synchronously, while loadSession,
     * loadSessionAt and fetchChat suspend.
     */
    @NonNull3 ChatContentPage getChatSession(@NonNull3 String str);
    @NonNull3 ChatContentWindow getCurrentSession();
    @NonNull3 ChatContentWindow getSession(@NonNull3 String str);
    @Nullable2 Object loadSession(@NonNull3 String str, @NonNull3 Continuation<? super ChatContentWindow> continuation);
    @Nullable2 Object loadSessionAt(long j, @NonNull3 String str, @NonNull3 Continuation<? super ChatContentWindow> continuation);
    void setLanguage(@NonNull3 AppLanguage appLanguage);
    @NonNull3 ChatContentSubscription openSubscription(@NonNull3 ChatContentListener chatContentListener);
    @Nullable2 Object fetchChat(@NonNull3 String str, @NonNull3 Continuation<? super ChatContentPage> continuation);
    @Nullable2 Object clearCache(@NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object reconnect(@NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object disconnect(@NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object openChat(@NonNull3 String str, @NonNull3 ChatOpenMode chatOpenMode, @NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object shutdown(@NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object sendMessage(@NonNull3 ChatQuestionResponse chatQuestionResponse, @NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object submitAction(@NonNull3 ChatAction chatAction, @NonNull3 Continuation<? super Unit> continuation);
    /**
     * Unlike openChat, this also takes a ChatOpenCancellation and completes with a Boolean instead
     * of Unit.
     */
    @Nullable2 Object tryOpenChat(@NonNull3 String str, @NonNull3 ChatOpenMode chatOpenMode, @NonNull3 ChatOpenCancellation chatOpenCancellation, @NonNull3 Continuation<? super Boolean> continuation);
    @Nullable2 Object getPromptQueue(@NonNull3 String str, @NonNull3 Continuation<? super ChatPromptQueueBridge> continuation);
    @Nullable2 Object getConfig(@NonNull3 Continuation<? super ChatSnapshot2> continuation);
    @Nullable2 Object switchModel(@NonNull3 String str, @NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object addAttachment(@NonNull3 ChatQuestionIntent2 chatQuestionIntent2, @NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object requestCompletion(@NonNull3 ChatCreateRequest chatCreateRequest, @NonNull3 Continuation<? super ChatCreated> continuation);
    @Nullable2 Object release(@NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object subscribe(@NonNull3 SubscribeRequest3 subscribeRequest3, @NonNull3 Continuation<? super ChatSubscription> continuation);
    @Nullable2 Object refresh(@NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object start(@NonNull3 Continuation<? super Unit> continuation);
    @Nullable2 Object updateSettings(@NonNull3 PromptRequest promptRequest, @NonNull3 Continuation<? super Unit> continuation);

    /**
     * Has no members, and the int constructor ignores its argument; INSTANCE is built with it.
     */
    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
