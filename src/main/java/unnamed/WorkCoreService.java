package unnamed;

import kotlin.Unit;

import com.alibaba.dalrinia.core.AnalyticsEventSourceBridge;
import com.alibaba.dalrinia.core.AppLanguage;

import kotlin.coroutines.Continuation;

/**
 * Methods that take a Continuation and return Object are Kotlin suspend functions seen from Java.
 * The returned Object is either the result or a suspension marker.
 */
public interface WorkCoreService {
    @NonNull3
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    @Nullable2
    Object bindAccountLanguage(@NonNull3 String str, @Nullable2 AppLanguage appLanguage, @NonNull3 LanguageLocalUpdateObserver onThoughtSegment, @NonNull3 Continuation<? super SessionResult2> continuation);

    @NonNull3
    SessionResult2 getCurrent();

    @Nullable2
    Object clearCache(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object fetchWithLanguage(@NonNull3 String str, @Nullable2 AppLanguage appLanguage, @NonNull3 Continuation<? super SessionResult2> continuation);

    @NonNull3
    AppLanguage getLanguage();

    void setListener(@NonNull3 LoginEvent listener);

    @Nullable2
    Object restoreAccountLanguage(@NonNull3 String str, @Nullable2 AppLanguage appLanguage, @NonNull3 LanguageLocalUpdateObserver onThoughtSegment, @NonNull3 Continuation<? super SessionResult2> continuation);

    @Nullable2
    Object fetchByKey(@NonNull3 String str, @NonNull3 Continuation<? super SessionResult2> continuation);

    @Nullable2
    Object fetchByKeyAndLanguage(@NonNull3 String str, @Nullable2 AppLanguage appLanguage, @NonNull3 Continuation<? super SessionResult2> continuation);

    /**
     * Here the language must be non-null, unlike the fetch and send methods where it may be null.
     * The event source may be null.
     */
    @Nullable2
    Object switchModel(@NonNull3 AppLanguage appLanguage, @Nullable2 AnalyticsEventSourceBridge eventSource, @NonNull3 Continuation<? super SessionResult2> continuation);
}
