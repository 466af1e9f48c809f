package unnamed;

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
    @NeverNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Unit-typed calls signal completion only and carry no result value.
     */
    @MaybeNull Object setAudioEnabled(long id, boolean enabled, @NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object removeSkill(@NeverNull String id, @NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object refreshSuites(@NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object loadHome(@NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object selectSuite(@NeverNull String id, @NeverNull Continuation<? super Unit> continuation);

    /**
     * Boolean results come back boxed through Object, which may be the suspension marker instead,
     * so check before casting.
     */
    @MaybeNull Object isSuiteEnabled(@NeverNull String id, @NeverNull Continuation<? super Boolean> continuation);

    @MaybeNull Object openHomeTab(@NeverNull ExpertSuiteHomeTabFfi tab, @NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object removeSuite(@NeverNull String id, @NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object isSuiteAvailable(@NeverNull String id, @NeverNull Continuation<? super Boolean> continuation);

    @MaybeNull Object syncSuites(@NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object resetSuites(@NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object setUseLanguage(@NeverNull ExpertSuiteUseLanguageFfi language, @NeverNull Continuation<? super Unit> continuation);

    /**
     * Plain synchronous setter, unlike most members here.
     */
    void setTimeout(long timeout);

    @MaybeNull Object setOrigin(@NeverNull String id, @NeverNull ExpertSuiteOriginFfi origin, @NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object pauseSuite(@NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object resumeSuite(@NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object hasPermission(@NeverNull String id, @NeverNull Continuation<? super Boolean> continuation);

    @MaybeNull Object cancelDownload(@NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object setSuiteEnabled(@NeverNull String id, boolean enabled, @NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object checkUpdate(@NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object setSuitePinned(@NeverNull String id, boolean pinned, @NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object downloadSuite(@NeverNull String id, @NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object clearHistory(@NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object updateOrigin(@NeverNull String id, @NeverNull ExpertSuiteOriginFfi origin, @NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object deleteSuite(@NeverNull String id, @NeverNull Continuation<? super Unit> continuation);

    void setRetryDelay(long delay);

    void shutdown();

    /**
     * account is the only nullable argument in this interface.
     */
    @MaybeNull Object switchAccount(@MaybeNull String account, @NeverNull Continuation<? super Unit> continuation);

    @MaybeNull Object updateLanguage(@NeverNull String id, @NeverNull ExpertSuiteUseLanguageFfi language, @NeverNull String value, @NeverNull Continuation<? super Unit> continuation);

    final class Companion {
        /**
         * The int constructor ignores its argument; it only creates this shared instance.
         */
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        public Companion(int marker) {}
    }
}
