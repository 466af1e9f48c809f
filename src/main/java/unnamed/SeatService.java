/*
 * Declares workspace and seat operations as suspending calls in Kotlin's compiled form. Each takes
 * a Continuation as its last argument and returns Object, which is either the result or the
 * coroutine suspension marker. The calls cover choosing, listing, selecting and switching
 * workspaces, checking and requesting seats, the account summary, the administration link and
 * clearing caches. Besides these, there is a login-event callback, a store getter and an observer
 * subscription.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import com.alibaba.dalrinia.core.SeatBlockState;
import com.alibaba.dalrinia.core.SeatRequestOutcome;
import com.alibaba.dalrinia.core.SettingsAnalyticsBridge;
import com.alibaba.dalrinia.core.WorkspaceDirectorySubscription;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SeatService {

    /**
     * settings may be null; workspaceId must not be.
     */
    @Nullable
    Object chooseWorkspaceForSettings(@NonNull String workspaceId, @Nullable SettingsAnalyticsBridge settings,
            @NonNull Continuation<? super SeatCheckResult> cont);

    @Nullable
    Object workspaceSelectionSnapshot(@NonNull Continuation<? super SeatCheckResult> cont);

    @Nullable
    Object requestTargetSeat(@NonNull Continuation<? super SeatCheckResult> cont);

    @Nullable
    Object confirmWorkspaceSwitch(@NonNull Continuation<? super SeatCheckResult> cont);

    @Nullable
    Object workspaceAdministrationLink(@NonNull Continuation<? super String> cont);

    @Nullable
    Object current(@NonNull Continuation<? super WorkspaceInfo> cont);

    @Nullable
    Object list(@NonNull Continuation<? super List<WorkspaceInfo>> list);

    @Nullable
    Object currentAccountSummary(@NonNull Continuation<? super AuthenticatedAccount> cont);

    @Nullable
    Object explainCreditRejection(@NonNull Continuation<? super SeatBlockState> cont);

    @Nullable
    Object dismissWorkspaceSelection(@NonNull Continuation<? super SeatCheckResult> cont);

    @Nullable
    Object seatAccess(@NonNull Continuation<? super SeatBlockState> cont);

    @Nullable
    Object recheckTargetSeat(@NonNull Continuation<? super SeatCheckResult> cont);

    @Nullable
    Object requestSeat(@NonNull Continuation<? super SeatRequestOutcome> cont);

    @Nullable
    Object discardIdentityCachesAfterDeparture(@NonNull Continuation<? super Unit> cont);

    /**
     * attach and getStore are the only members that take no Continuation, so they return their
     * results directly.
     */
    void attach(@NonNull LoginEvent callback);

    @NonNull
    WorkspaceSnapshot getStore();

    @Nullable
    Object observe(@NonNull CallbackHandler handler,
            @NonNull Continuation<? super WorkspaceDirectorySubscription> cont);

    @Nullable
    Object select(@NonNull WorkspaceInfo workspace,
            @NonNull Continuation<? super WorkspaceInfo> cont);

    /**
     * The companion is a singleton exposed as a constant on the interface, and it declares no
     * members of its own.
     */
    @NonNull
    public static final Companion companion = Companion.INSTANCE;

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        public Companion() {
        }
    }

}
