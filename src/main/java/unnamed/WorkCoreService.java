package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge;
import com.alibaba.dalrinia.core.AppLanguage;

import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation and return Object are Kotlin suspend functions seen from Java.
 * The returned Object is either the result or a suspension marker.
 */
public interface WorkCoreService {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    @Nullable2
    Object bindAccountLanguage(@NonNull String str, @Nullable2 AppLanguage appLanguage, @NonNull LanguageLocalUpdateObserver onThoughtSegment, @NonNull Continuation<? super SessionResult2> continuation);

    @NonNull
    SessionResult2 getCurrent();

    @Nullable2
    Object clearCache(@NonNull Continuation<? super Unit> continuation);

    @Nullable2
    Object fetchWithLanguage(@NonNull String str, @Nullable2 AppLanguage appLanguage, @NonNull Continuation<? super SessionResult2> continuation);

    @NonNull
    AppLanguage getLanguage();

    void setListener(@NonNull LoginEvent listener);

    @Nullable2
    Object restoreAccountLanguage(@NonNull String str, @Nullable2 AppLanguage appLanguage, @NonNull LanguageLocalUpdateObserver onThoughtSegment, @NonNull Continuation<? super SessionResult2> continuation);

    @Nullable2
    Object fetchByKey(@NonNull String str, @NonNull Continuation<? super SessionResult2> continuation);

    @Nullable2
    Object fetchByKeyAndLanguage(@NonNull String str, @Nullable2 AppLanguage appLanguage, @NonNull Continuation<? super SessionResult2> continuation);

    /**
     * Here the language must be non-null, unlike the fetch and send methods where it may be null.
     * The event source may be null.
     */
    @Nullable2
    Object switchModel(@NonNull AppLanguage appLanguage, @Nullable2 AnalyticsEventSourceBridge eventSource, @NonNull Continuation<? super SessionResult2> continuation);
}
