package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi;
import com.alibaba.dalrinia.core.ExpertSuiteOriginFfi;
import com.alibaba.dalrinia.core.ExpertSuiteUseLanguageFfi;

import kotlin.coroutines.Continuation;

/**
 * Each method taking a Continuation is a Kotlin suspending call. It returns its result or the
 * suspension marker, and a suspended call resumes through the continuation.
 */
public interface ExpertSuiteClient {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Unit-typed calls signal completion only and carry no result value.
     */
    @MaybeNull Object setAudioEnabled(long id, boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object removeSkill(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object refreshSuites(@NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object loadHome(@NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object selectSuite(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    /**
     * Boolean results come back boxed through Object, which may be the suspension marker instead,
     * so check before casting.
     */
    @MaybeNull Object isSuiteEnabled(@NonNull String id, @NonNull Continuation<? super Boolean> continuation);

    @MaybeNull Object openHomeTab(@NonNull ExpertSuiteHomeTabFfi tab, @NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object removeSuite(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object isSuiteAvailable(@NonNull String id, @NonNull Continuation<? super Boolean> continuation);

    @MaybeNull Object syncSuites(@NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object resetSuites(@NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object setUseLanguage(@NonNull ExpertSuiteUseLanguageFfi language, @NonNull Continuation<? super Unit> continuation);

    /**
     * Plain synchronous setter, unlike most members here.
     */
    void setTimeout(long timeout);

    @MaybeNull Object setOrigin(@NonNull String id, @NonNull ExpertSuiteOriginFfi origin, @NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object pauseSuite(@NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object resumeSuite(@NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object hasPermission(@NonNull String id, @NonNull Continuation<? super Boolean> continuation);

    @MaybeNull Object cancelDownload(@NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object setSuiteEnabled(@NonNull String id, boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object checkUpdate(@NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object setSuitePinned(@NonNull String id, boolean pinned, @NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object downloadSuite(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object clearHistory(@NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object updateOrigin(@NonNull String id, @NonNull ExpertSuiteOriginFfi origin, @NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object deleteSuite(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    void setRetryDelay(long delay);

    void shutdown();

    /**
     * account is the only nullable argument in this interface.
     */
    @MaybeNull Object switchAccount(@MaybeNull String account, @NonNull Continuation<? super Unit> continuation);

    @MaybeNull Object updateLanguage(@NonNull String id, @NonNull ExpertSuiteUseLanguageFfi language, @NonNull String value, @NonNull Continuation<? super Unit> continuation);

    final class Companion {
        /**
         * The int constructor ignores its argument; it only creates this shared instance.
         */
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int marker) {}
    }
}
