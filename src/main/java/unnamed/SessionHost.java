package unnamed;

import kotlin.Unit;

import com.alibaba.dalrinia.core.DesktopRemoteHistorySubscription;
import com.alibaba.dalrinia.core.FileAction;

import kotlin.coroutines.Continuation;

/**
 * Operations on remote desktop sessions, each keyed by a DesktopRemoteSessionRef.
 */
public interface SessionHost {
    @NonNull3
    public static final Companion COMPANION = Companion.INSTANCE;

    void bindSession(@NonNull3 DesktopRemoteSessionRef desktopRemoteSessionRef);

    @NonNull3
    DesktopRemoteHistorySubscription buildRequest(@NonNull3 RequestSpec requestSpec);

    /**
     * Unlike the other session methods, this one accepts a null reference.
     */
    void discardSession(@Nullable2 DesktopRemoteSessionRef desktopRemoteSessionRef);

    void setVisible(boolean z);

    void shutdown();

    /**
     * Methods taking a Continuation are Kotlin suspend functions. The returned Object is either
     * the result or the coroutine suspension marker, so it is not a plain value to callers outside
     * a coroutine.
     */
    @Nullable2
    Object queryStatus(@NonNull3 String str, @NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object reload(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object sendCommand(@NonNull3 String str, @NonNull3 Continuation<? super Unit> continuation);

    void setDebugMode(boolean z);

    @Nullable2
    Object flush(@NonNull3 Continuation<? super Unit> continuation);

    @Nullable2
    Object prepare(@NonNull3 Continuation<? super Unit> continuation);

    @NonNull3
    DesktopRemoteTaskActions openSession(@NonNull3 DesktopRemoteSessionRef desktopRemoteSessionRef);

    void attachListener(@NonNull3 DesktopRemoteSessionRef desktopRemoteSessionRef, @NonNull3 FileAction fileAction);

    @Nullable2
    ActiveItem getActiveItem();

    void setFlag(@NonNull3 String str, boolean z);

    @Nullable2
    Object fetchInfo(@NonNull3 DesktopRemoteSessionRef desktopRemoteSessionRef, @NonNull3 Continuation<? super DesktopRemoteHistorySelection> continuation);

    boolean hasFlag(@NonNull3 String str, boolean z);

    void detachSession(@NonNull3 DesktopRemoteSessionRef desktopRemoteSessionRef);

    @Nullable2
    Object fetchResource(@NonNull3 String str, @NonNull3 Continuation<? super Unit> continuation);

    @NonNull3
    DesktopRemoteHistorySnapshot getSettings();

    @Nullable2
    Object refresh(@NonNull3 Continuation<? super Unit> continuation);

    /**
     * Both constructors do nothing; INSTANCE is the single shared value exposed as COMPANION.
     */
    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }
}
