/*
 * Declares a chat session service covering lifecycle, loading and opening sessions, sending
 * messages and actions, model and settings changes, and content subscriptions. Methods that take a
 * Continuation and return Object use the Kotlin suspend-function calling convention: they either
 * return the result directly or return a suspension marker and later resume the continuation.
 * Presenting a user message, reading session windows or pages, setting the language and opening a
 * content subscription are plain synchronous calls. The interface also exposes a stateless
 * Companion singleton.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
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

public interface ChatSessionApi {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;
    @Nullable Object initialize(@NonNull Continuation<? super Unit> continuation);
    @Nullable Object onLifecycleChanged(@NonNull AppLifecycle appLifecycle, @NonNull Continuation<? super Unit> continuation);
    /**
     * Returns its presentation at once with no continuation; clientMessageId may be null.
     */
    @NonNull ChatUserMessagePresentation presentUserMessage(@NonNull String text, @Nullable String clientMessageId);
    @Nullable Object deleteSession(@NonNull String str, @NonNull Continuation<? super Unit> continuation);
    /**
     * Synchronous lookup by session string; fetchChat is the suspending call that completes with a
     * ChatContentPage.
     */
    @NonNull ChatContentPage getChatSession(@NonNull String str);
    @NonNull ChatContentWindow getCurrentSession();
    /**
     * Returns a window at once, while loadSession suspends and completes with a ChatContentWindow
     * for the same kind of string key.
     */
    @NonNull ChatContentWindow getSession(@NonNull String str);
    @Nullable Object loadSession(@NonNull String str, @NonNull Continuation<? super ChatContentWindow> continuation);
    /**
     * Same result type as loadSession, but it also takes a long j ahead of the string.
     */
    @Nullable Object loadSessionAt(long j, @NonNull String str, @NonNull Continuation<? super ChatContentWindow> continuation);
    void setLanguage(@NonNull AppLanguage appLanguage);
    /**
     * Returns the subscription handle directly; subscribe is the suspending form that takes a
     * SubscribeRequest3 and completes with a ChatSubscription.
     */
    @NonNull ChatContentSubscription openSubscription(@NonNull ChatContentListener chatContentListener);
    @Nullable Object fetchChat(@NonNull String str, @NonNull Continuation<? super ChatContentPage> continuation);
    @Nullable Object clearCache(@NonNull Continuation<? super Unit> continuation);
    @Nullable Object reconnect(@NonNull Continuation<? super Unit> continuation);
    @Nullable Object disconnect(@NonNull Continuation<? super Unit> continuation);
    /**
     * Completes with Unit, whereas tryOpenChat also accepts a cancellation and completes with a
     * Boolean.
     */
    @Nullable Object openChat(@NonNull String str, @NonNull ChatOpenMode chatOpenMode, @NonNull Continuation<? super Unit> continuation);
    @Nullable Object shutdown(@NonNull Continuation<? super Unit> continuation);
    @Nullable Object sendMessage(@NonNull ChatQuestionResponse chatQuestionResponse, @NonNull Continuation<? super Unit> continuation);
    @Nullable Object submitAction(@NonNull ChatAction chatAction, @NonNull Continuation<? super Unit> continuation);
    /**
     * Unlike openChat, this also takes a ChatOpenCancellation and completes with a Boolean instead
     * of Unit.
     */
    @Nullable Object tryOpenChat(@NonNull String str, @NonNull ChatOpenMode chatOpenMode, @NonNull ChatOpenCancellation chatOpenCancellation, @NonNull Continuation<? super Boolean> continuation);
    /**
     * Completes with the ChatPromptQueueBridge for the given string.
     */
    @Nullable Object getPromptQueue(@NonNull String str, @NonNull Continuation<? super ChatPromptQueueBridge> continuation);
    /**
     * Completes with a ChatSnapshot2 and takes no other argument.
     */
    @Nullable Object getConfig(@NonNull Continuation<? super ChatSnapshot2> continuation);
    @Nullable Object switchModel(@NonNull String str, @NonNull Continuation<? super Unit> continuation);
    @Nullable Object addAttachment(@NonNull ChatQuestionIntent2 chatQuestionIntent2, @NonNull Continuation<? super Unit> continuation);
    /**
     * The only call here that completes with a ChatCreated value.
     */
    @Nullable Object requestCompletion(@NonNull ChatCreateRequest chatCreateRequest, @NonNull Continuation<? super ChatCreated> continuation);
    @Nullable Object release(@NonNull Continuation<? super Unit> continuation);
    @Nullable Object subscribe(@NonNull SubscribeRequest3 subscribeRequest3, @NonNull Continuation<? super ChatSubscription> continuation);
    @Nullable Object refresh(@NonNull Continuation<? super Unit> continuation);
    @Nullable Object start(@NonNull Continuation<? super Unit> continuation);
    @Nullable Object updateSettings(@NonNull PromptRequest promptRequest, @NonNull Continuation<? super Unit> continuation);

    /**
     * Holds no state, and both of its constructors do nothing.
     */
    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
