/*
 * Declares an asynchronous service around sessions and app language in Kotlin suspend style: each
 * method taking a Continuation returns Object, which is either the result or the coroutine
 * suspension marker. getCurrent, getLanguage and setListener are plain synchronous calls.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge;
import com.alibaba.dalrinia.core.AppLanguage;

import kotlin.coroutines.Continuation;

public interface WorkCoreService {
    /**
     * Shared companion instance, made once with the int constructor.
     */
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    @Nullable
    Object bindAccountLanguage(@NonNull String str, @Nullable AppLanguage appLanguage, @NonNull LanguageLocalUpdateObserver onThoughtSegment, @NonNull Continuation<? super SessionResult2> continuation);

    @NonNull
    SessionResult2 getCurrent();

    /**
     * Completes with Unit rather than a session result.
     */
    @Nullable
    Object clearCache(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object fetchWithLanguage(@NonNull String str, @Nullable AppLanguage appLanguage, @NonNull Continuation<? super SessionResult2> continuation);

    @NonNull
    AppLanguage getLanguage();

    void setListener(@NonNull LoginEvent listener);

    @Nullable
    Object restoreAccountLanguage(@NonNull String str, @Nullable AppLanguage appLanguage, @NonNull LanguageLocalUpdateObserver onThoughtSegment, @NonNull Continuation<? super SessionResult2> continuation);

    @Nullable
    Object fetchByKey(@NonNull String str, @NonNull Continuation<? super SessionResult2> continuation);

    @Nullable
    Object fetchByKeyAndLanguage(@NonNull String str, @Nullable AppLanguage appLanguage, @NonNull Continuation<? super SessionResult2> continuation);

    /**
     * Unlike the other methods here, this one requires the language argument; the event source may
     * be null.
     */
    @Nullable
    Object switchModel(@NonNull AppLanguage appLanguage, @Nullable AnalyticsEventSourceBridge eventSource, @NonNull Continuation<? super SessionResult2> continuation);
}
