/*
 * Contract for a host of remote desktop sessions: binding, opening, detaching and discarding
 * session references, building history requests, listeners, flags and settings. The methods that
 * take a Continuation are Kotlin suspend functions seen from Java, so each returns either its
 * result or the coroutine suspension marker, which is why their return type is Object. COMPANION
 * exposes the Kotlin companion singleton.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.DesktopRemoteHistorySubscription;
import com.alibaba.dalrinia.core.FileAction;

import kotlin.coroutines.Continuation;

public interface SessionHost {
    @NonNull
    public static final Companion COMPANION = Companion.INSTANCE;

    void bindSession(@NonNull DesktopRemoteSessionRef desktopRemoteSessionRef);

    @NonNull
    DesktopRemoteHistorySubscription buildRequest(@NonNull RequestSpec requestSpec);

    /**
     * Unlike the other session methods, this one accepts a null reference.
     */
    void discardSession(@Nullable DesktopRemoteSessionRef desktopRemoteSessionRef);

    void setVisible(boolean z);

    void shutdown();

    @Nullable
    Object queryStatus(@NonNull String str, @NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object reload(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object sendCommand(@NonNull String str, @NonNull Continuation<? super Unit> continuation);

    void setDebugMode(boolean z);

    @Nullable
    Object flush(@NonNull Continuation<? super Unit> continuation);

    @Nullable
    Object prepare(@NonNull Continuation<? super Unit> continuation);

    @NonNull
    DesktopRemoteTaskActions openSession(@NonNull DesktopRemoteSessionRef desktopRemoteSessionRef);

    void attachListener(@NonNull DesktopRemoteSessionRef desktopRemoteSessionRef, @NonNull FileAction fileAction);

    @Nullable
    ActiveItem getActiveItem();

    void setFlag(@NonNull String str, boolean z);

    /**
     * Suspends until the session's history selection is available; the Continuation carries that
     * result.
     */
    @Nullable
    Object fetchInfo(@NonNull DesktopRemoteSessionRef desktopRemoteSessionRef, @NonNull Continuation<? super DesktopRemoteHistorySelection> continuation);

    /**
     * The boolean is passed along with the flag name and is presumably a fallback, but its effect
     * depends on the implementation.
     */
    boolean hasFlag(@NonNull String str, boolean z);

    void detachSession(@NonNull DesktopRemoteSessionRef desktopRemoteSessionRef);

    @Nullable
    Object fetchResource(@NonNull String str, @NonNull Continuation<? super Unit> continuation);

    @NonNull
    DesktopRemoteHistorySnapshot getSettings();

    @Nullable
    Object refresh(@NonNull Continuation<? super Unit> continuation);

    /**
     * Has no members; its INSTANCE is built with the int constructor and shared through COMPANION.
     */
    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
