/*
 * Declares an asynchronous client for expert suites: every call that takes a Kotlin Continuation
 * follows the suspend convention, returning its result or the suspension marker and resuming the
 * continuation later. Calls act on a suite, skill or permission by string id, toggle enabled and
 * pinned flags, or change home tab, language and origin. setTimeout, setRetryDelay and shutdown
 * instead return directly. COMPANION exposes one shared Companion instance.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi;
import com.alibaba.dalrinia.core.ExpertSuiteOriginFfi;
import com.alibaba.dalrinia.core.ExpertSuiteUseLanguageFfi;

import kotlin.coroutines.Continuation;

public interface ExpertSuiteClient {
    @NonNull
    Companion COMPANION = Companion.INSTANCE;

    /**
     * Unit-typed calls signal completion only and carry no result value.
     */
    @Nullable Object setAudioEnabled(long id, boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @Nullable Object removeSkill(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    @Nullable Object refreshSuites(@NonNull Continuation<? super Unit> continuation);

    @Nullable Object loadHome(@NonNull Continuation<? super Unit> continuation);

    @Nullable Object selectSuite(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    /**
     * Boolean answers arrive through the continuation; isSuiteEnabled, isSuiteAvailable and
     * hasPermission each report one for the given id.
     */
    @Nullable Object isSuiteEnabled(@NonNull String id, @NonNull Continuation<? super Boolean> continuation);

    @Nullable Object openHomeTab(@NonNull ExpertSuiteHomeTabFfi tab, @NonNull Continuation<? super Unit> continuation);

    @Nullable Object removeSuite(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    @Nullable Object isSuiteAvailable(@NonNull String id, @NonNull Continuation<? super Boolean> continuation);

    @Nullable Object syncSuites(@NonNull Continuation<? super Unit> continuation);

    @Nullable Object resetSuites(@NonNull Continuation<? super Unit> continuation);

    @Nullable Object setUseLanguage(@NonNull ExpertSuiteUseLanguageFfi language, @NonNull Continuation<? super Unit> continuation);

    /**
     * A direct call, unlike the continuation-based calls around it.
     */
    void setTimeout(long timeout);

    /**
     * setOrigin and updateOrigin take the same id and ExpertSuiteOriginFfi arguments.
     */
    @Nullable Object setOrigin(@NonNull String id, @NonNull ExpertSuiteOriginFfi origin, @NonNull Continuation<? super Unit> continuation);

    @Nullable Object pauseSuite(@NonNull Continuation<? super Unit> continuation);

    @Nullable Object resumeSuite(@NonNull Continuation<? super Unit> continuation);

    @Nullable Object hasPermission(@NonNull String id, @NonNull Continuation<? super Boolean> continuation);

    @Nullable Object cancelDownload(@NonNull Continuation<? super Unit> continuation);

    @Nullable Object setSuiteEnabled(@NonNull String id, boolean enabled, @NonNull Continuation<? super Unit> continuation);

    @Nullable Object checkUpdate(@NonNull Continuation<? super Unit> continuation);

    @Nullable Object setSuitePinned(@NonNull String id, boolean pinned, @NonNull Continuation<? super Unit> continuation);

    @Nullable Object downloadSuite(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    @Nullable Object clearHistory(@NonNull Continuation<? super Unit> continuation);

    @Nullable Object updateOrigin(@NonNull String id, @NonNull ExpertSuiteOriginFfi origin, @NonNull Continuation<? super Unit> continuation);

    @Nullable Object deleteSuite(@NonNull String id, @NonNull Continuation<? super Unit> continuation);

    void setRetryDelay(long delay);

    /**
     * Returns nothing and takes no continuation.
     */
    void shutdown();

    /**
     * account is the only argument in the interface marked nullable.
     */
    @Nullable Object switchAccount(@Nullable String account, @NonNull Continuation<? super Unit> continuation);

    /**
     * Takes both a language value and a string value for the given id.
     */
    @Nullable Object updateLanguage(@NonNull String id, @NonNull ExpertSuiteUseLanguageFfi language, @NonNull String value, @NonNull Continuation<? super Unit> continuation);

    final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {}

        /**
         * The int argument is ignored; this constructor builds INSTANCE.
         */
        public Companion(int marker) {}
    }
}
