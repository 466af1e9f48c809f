/*
 * Adapts an ExpertSuiteBridge to the ExpertSuiteClient interface by forwarding each call unchanged
 * to the wrapped bridge, which does the actual work. The suite operations are Kotlin suspend
 * functions seen from Java: each takes a Continuation and returns an Object that is either the
 * result or the coroutine suspension marker, and the wrapper hands that value straight back.
 * setTimeout and setRetryDelay are plain synchronous setters, and close maps to the bridge's
 * shutdown.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.ExpertSuiteBridge;
import com.alibaba.dalrinia.core.ExpertSuiteHomeTabFfi;
import com.alibaba.dalrinia.core.ExpertSuiteOriginFfi;
import com.alibaba.dalrinia.core.ExpertSuiteUseLanguageFfi;

import kotlin.coroutines.Continuation;

public final class ExpertSuiteBridgeWrapper implements ExpertSuiteClient {
    @NonNull
    public final ExpertSuiteBridge bridge;

    public ExpertSuiteBridgeWrapper(@NonNull ExpertSuiteBridge bridge) {
        // A null bridge fails here with NullPointerException rather than on the first forwarded
        // call.
        bridge.getClass();
        this.bridge = bridge;
    }

    @Override
    @Nullable
    public Object removeSkill(@NonNull String str, @NonNull Continuation<? super Unit> continuation) {
        // The bridge's Object is returned untouched so that suspension keeps working: if the
        // bridge suspends, it is the bridge that later resumes the caller's continuation, not this
        // class.
        return this.bridge.removeSkill(str, continuation);
    }

    @Override
    @Nullable
    public Object refreshSuites(@NonNull Continuation<? super Unit> continuation) {
        return this.bridge.refreshSuites(continuation);
    }

    @Override
    @Nullable
    public Object loadHome(@NonNull Continuation<? super Unit> continuation) {
        return this.bridge.loadHome(continuation);
    }

    @Override
    @Nullable
    public Object selectSuite(@NonNull String str, @NonNull Continuation<? super Unit> continuation) {
        return this.bridge.selectSuite(str, continuation);
    }

    @Override
    @Nullable
    public Object isSuiteEnabled(@NonNull String str, @NonNull Continuation<? super Boolean> continuation) {
        // The Boolean answer comes back either as the direct return value or, when the call
        // suspends, through the continuation.
        return this.bridge.isSuiteEnabled(str, continuation);
    }

    @Override
    @Nullable
    public Object openHomeTab(@NonNull ExpertSuiteHomeTabFfi expertSuiteHomeTabFfi, @NonNull Continuation<? super Unit> continuation) {
        return this.bridge.openHomeTab(expertSuiteHomeTabFfi, continuation);
    }

    @Override
    @Nullable
    public Object removeSuite(@NonNull String str, @NonNull Continuation<? super Unit> continuation) {
        return this.bridge.removeSuite(str, continuation);
    }

    @Override
    @Nullable
    public Object isSuiteAvailable(@NonNull String str, @NonNull Continuation<? super Boolean> continuation) {
        return this.bridge.isSuiteAvailable(str, continuation);
    }

    @Override
    @Nullable
    public Object syncSuites(@NonNull Continuation<? super Unit> continuation) {
        return this.bridge.syncSuites(continuation);
    }

    @Override
    @Nullable
    public Object resetSuites(@NonNull Continuation<? super Unit> continuation) {
        return this.bridge.resetSuites(continuation);
    }

    @Override
    @Nullable
    public Object setUseLanguage(@NonNull ExpertSuiteUseLanguageFfi expertSuiteUseLanguageFfi, @NonNull Continuation<? super Unit> continuation) {
        return this.bridge.setUseLanguage(expertSuiteUseLanguageFfi, continuation);
    }

    @Override
    public void setTimeout(long j) {
        // The value is passed on as given; this class applies no range check or unit conversion.
        this.bridge.setTimeout(j);
    }

    @Override
    @Nullable
    public Object setOrigin(@NonNull String str, @NonNull ExpertSuiteOriginFfi expertSuiteOriginFfi, @NonNull Continuation<? super Unit> continuation) {
        return this.bridge.setOrigin(str, expertSuiteOriginFfi, continuation);
    }

    @Override
    @Nullable
    public Object pauseSuite(@NonNull Continuation<? super Unit> continuation) {
        return this.bridge.pauseSuite(continuation);
    }

    @Override
    @Nullable
    public Object resumeSuite(@NonNull Continuation<? super Unit> continuation) {
        return this.bridge.resumeSuite(continuation);
    }

    @Override
    public void close() {
        // Closing delegates to shutdown; later calls on the wrapper still go to the same bridge,
        // and how they are handled is up to the bridge.
        this.bridge.shutdown();
    }

    @Override
    @Nullable
    public Object hasPermission(@NonNull String str, @NonNull Continuation<? super Boolean> continuation) {
        return this.bridge.hasPermission(str, continuation);
    }

    @Override
    @Nullable
    public Object cancelDownload(@NonNull Continuation<? super Unit> continuation) {
        return this.bridge.cancelDownload(continuation);
    }

    @Override
    @Nullable
    public Object setSuiteEnabled(@NonNull String str, boolean z, @NonNull Continuation<? super Unit> continuation) {
        // The boolean flag is forwarded as is, so this one method both enables and disables a
        // suite.
        return this.bridge.setSuiteEnabled(str, z, continuation);
    }

    @Override
    @Nullable
    public Object checkUpdate(@NonNull Continuation<? super Unit> continuation) {
        return this.bridge.checkUpdate(continuation);
    }

    @Override
    @Nullable
    public Object setSuitePinned(@NonNull String str, boolean z, @NonNull Continuation<? super Unit> continuation) {
        return this.bridge.setSuitePinned(str, z, continuation);
    }

    @Override
    @Nullable
    public Object downloadSuite(@NonNull String str, @NonNull Continuation<? super Unit> continuation) {
        return this.bridge.downloadSuite(str, continuation);
    }

    @Override
    @Nullable
    public Object clearHistory(@NonNull Continuation<? super Unit> continuation) {
        return this.bridge.clearHistory(continuation);
    }

    @Override
    @Nullable
    public Object updateOrigin(@NonNull String str, @NonNull ExpertSuiteOriginFfi expertSuiteOriginFfi, @NonNull Continuation<? super Unit> continuation) {
        // Takes the same arguments as setOrigin but forwards them to the bridge's separate
        // updateOrigin operation.
        return this.bridge.updateOrigin(str, expertSuiteOriginFfi, continuation);
    }

    @Override
    @Nullable
    public Object deleteSuite(@NonNull String str, @NonNull Continuation<? super Unit> continuation) {
        return this.bridge.deleteSuite(str, continuation);
    }

    @Override
    public void setRetryDelay(long j) {
        // Like setTimeout, this is a direct synchronous call rather than a suspend function.
        this.bridge.setRetryDelay(j);
    }

    @Override
    @Nullable
    public Object switchAccount(@Nullable String str, @NonNull Continuation<? super Unit> continuation) {
        // The account string is the only nullable argument in this class and is passed on even
        // when null.
        return this.bridge.switchAccount(str, continuation);
    }

    @Override
    @Nullable
    public Object updateLanguage(@NonNull String str, @NonNull ExpertSuiteUseLanguageFfi expertSuiteUseLanguageFfi, @NonNull String str2, @NonNull Continuation<? super Unit> continuation) {
        // Arguments keep their order: the first string, then the language value, then the second
        // string.
        return this.bridge.updateLanguage(str, expertSuiteUseLanguageFfi, str2, continuation);
    }
}
