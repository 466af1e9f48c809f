/*
 * Holds the UI state of an empty-state page and pushes each new state to registered listeners.
 * Each mutator builds the next state with EmptyStatePageUiState.copy$default, whose mask picks
 * which of the six fields come from the current state. It then hands that state to publishState,
 * which stores it and notifies listeners in registration order. After close, every mutator returns
 * early and new listeners get a no-op handle. start, stopNow, pause, resume and retry do nothing
 * while the logging-out flag is set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.text.StringsKt;

import kotlin.Unit;

import com.obtaren.qwnote.saas.home.MinutesRecordingStatus;

import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.SourceDebugExtension;

@StableMarker
@SourceDebugExtension("SMAP\nEmptyStatePageStateHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 EmptyStatePageStateHolder.kt\ncn/dalrinia/mobile/android/biz/home/EmptyStatePageStateHolder\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,147:1\n1855#2,2:148\n*S KotlinDebug\n*F\n+ 1 EmptyStatePageStateHolder.kt\ncn/dalrinia/mobile/android/biz/home/EmptyStatePageStateHolder\n*L\n129#1:148,2\n*E\n")
public final class EmptyStatePageStateHolder implements AutoCloseable {

    @NonNull
    public final Function0<Unit> retryAction;
    /**
     * Set once by close and never cleared. Every method except getState checks it, either directly
     * or through the method it delegates to.
     */
    public boolean closed;
    @NonNull
    public EmptyStatePageUiState state;
    @NonNull
    public final LinkedHashMap<Long, Function1<EmptyStatePageUiState, Unit>> listeners = new LinkedHashMap<>();
    public long nextListenerId = 0;

    public EmptyStatePageStateHolder(@NonNull StringTriple stringTriple, @NonNull Function0<Unit> retryAction) {
        this.retryAction = retryAction;
        this.state = new EmptyStatePageUiState(stringTriple, false, false, false, false, null);
    }

    public final void publishState(EmptyStatePageUiState emptyStatePageUiState) {
        if (this.closed) {
            return;
        }
        this.state = emptyStatePageUiState;
        // iterate over a snapshot so listeners may unregister while being notified
        for (Function1<EmptyStatePageUiState, Unit> function1 : CollectionsKt.toList(this.listeners.values())) {
            function1.invoke(emptyStatePageUiState);
        }
    }

    @NonNull
    public final AutoCloseable addListener(@NonNull Function1<? super EmptyStatePageUiState, Unit> function1) {
        if (this.closed) {
            return NoOpCloseable.INSTANCE;
        }
        final long j = this.nextListenerId;
        this.nextListenerId++;
        this.listeners.put(Long.valueOf(j), (Function1<EmptyStatePageUiState, Unit>) function1);
        // The new listener is called at once with the current state, so it does not wait for the
        // next change.
        function1.invoke(this.state);
        return new AutoCloseable() {
            @Override
            public final void close() {
                // Removing an id that is already gone, for example after close cleared the map,
                // has no effect.
                EmptyStatePageStateHolder.this.listeners.remove(Long.valueOf(j));
            }
        };
    }

    @Override
    public void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.listeners.clear();
        // Resets to a triple of nulls, four false flags and a null recording status.
        this.state = new EmptyStatePageUiState(new StringTriple(null, null, null), false, false, false, false, null);
    }

    @NonNull
    public final EmptyStatePageUiState getState() {
        return this.state;
    }

    public final void pause() {
        if (this.closed) {
            return;
        }
        if (this.state.isLogoutConfirmationVisible && !this.state.isLoggingOut) {
            // Mask 51 (bits 1, 2, 16, 32) keeps the first, second, fifth and sixth fields and sets
            // the third and fourth to false. resume and retry use the same mask with one of the
            // two set to true.
            publishState(EmptyStatePageUiState.copy$default(this.state, null, false, false, false, false, null, 51, null));
        }
    }

    public final void resume() {
        if (this.closed) {
            return;
        }
        if (this.state.isWorkbarOpen && !this.state.isLoggingOut) {
            publishState(EmptyStatePageUiState.copy$default(this.state, null, false, true, false, false, null, 51, null));
        }
    }

    public final void retry() {
        if (this.closed) {
            return;
        }
        if (this.state.isLogoutConfirmationVisible && !this.state.isLoggingOut) {
            // The new state is published before retryAction runs, so listeners already see it when
            // the retry starts.
            publishState(EmptyStatePageUiState.copy$default(this.state, null, false, false, true, false, null, 51, null));
            this.retryAction.invoke();
        }
    }

    public final void setForm(@NonNull StringTriple stringTriple) {
        if (this.closed) {
            return;
        }
        // Mask 62 replaces only the first field, the StringTriple, and keeps every flag.
        publishState(EmptyStatePageUiState.copy$default(this.state, stringTriple, false, false, false, false, null, 62, null));
    }

    public final void setName(@NonNull String str) {
        if (this.closed) {
            return;
        }
        // The name is trimmed, and an empty result or one equal to the current second string is
        // ignored. For example, "  abc " when the second string is already "abc" publishes
        // nothing.
        String strF5 = StringsKt.trim((CharSequence) str).toString();
        if (strF5.length() == 0 || Equality.areEqual(strF5, this.state.profile.second)) {
            return;
        }
        String first = this.state.profile.first;
        // A null first string becomes an empty string in the rebuilt triple, and the third string
        // is carried over as it is.
        publishState(EmptyStatePageUiState.copy$default(this.state, new StringTriple(first == null ? "" : first, strF5, this.state.profile.third), false, false, false, false, null, 62, null));
    }

    public final void setRecordingStatus(@Nullable MinutesRecordingStatus minutesRecordingStatus) {
        if (this.closed) {
            return;
        }
        // Only a Recording instance counts as recording, so null or any other status gives false.
        // Mask 15 keeps the first four fields and replaces the last two.
        boolean z = minutesRecordingStatus instanceof MinutesRecordingStatus.Recording;
        if (this.state.isQwennoteRecording == z && Equality.areEqual(this.state.qwennoteRecordingStatus, minutesRecordingStatus)) {
            return;
        }
        publishState(EmptyStatePageUiState.copy$default(this.state, null, false, false, false, z, minutesRecordingStatus, 15, null));
    }

    public final void setTitle(@NonNull String str) {
        if (this.closed) {
            return;
        }
        // Unlike setName, the title is not trimmed, so a blank but non-empty title is stored.
        if (str.length() == 0 || str.equals(this.state.profile.third)) {
            return;
        }
        String first = this.state.profile.first;
        publishState(EmptyStatePageUiState.copy$default(this.state, new StringTriple(first == null ? "" : first, this.state.profile.second, str), false, false, false, false, null, 62, null));
    }

    public final boolean stopIfRunning() {
        // Returns true whenever the workbar flag is set, even if stopNow then publishes nothing
        // because logout is in progress.
        if (this.closed || !this.state.isWorkbarOpen) {
            return false;
        }
        stopNow();
        return true;
    }

    public final void stopNow() {
        if (this.closed) {
            return;
        }
        if (this.state.isWorkbarOpen && !this.state.isLoggingOut) {
            // Mask 49 (bits 1, 16, 32) keeps the first, fifth and sixth fields and sets the
            // second, third and fourth to false.
            publishState(EmptyStatePageUiState.copy$default(this.state, null, false, false, false, false, null, 49, null));
        }
    }

    public final void start() {
        if (this.closed) {
            return;
        }
        if (this.state.isLoggingOut) {
            return;
        }
        // Uses the same mask as stopNow, but sets the second field to true.
        publishState(EmptyStatePageUiState.copy$default(this.state, null, true, false, false, false, null, 49, null));
    }

    /**
     * stop, closeWorkbar and closeDrawer all delegate to stopNow, and openWorkbar and openDrawer
     * delegate to start.
     */
    public final void stop() {
        stopNow();
    }

    public final void openWorkbar() {
        start();
    }

    public final void closeWorkbar() {
        stopNow();
    }

    public final void openDrawer() {
        start();
    }

    public final void closeDrawer() {
        stopNow();
    }
}
