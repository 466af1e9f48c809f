package unnamed;

import kotlin.Unit;

import com.alibaba.dalrinia.core.SeatBlockState;
import com.alibaba.dalrinia.core.SeatRequestOutcome;
import com.alibaba.dalrinia.core.SettingsAnalyticsBridge;
import com.alibaba.dalrinia.core.WorkspaceDirectorySubscription;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Kotlin suspend functions as seen from Java. Each call returns either its result or the
 * coroutine-suspended marker. In the second case the value arrives later through cont.
 */
public interface SeatService {

    /**
     * settings may be null; workspaceId must not be.
     */
    @Nullable3
    Object chooseWorkspaceForSettings(@NonNull3 String workspaceId, @Nullable3 SettingsAnalyticsBridge settings,
            @NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object workspaceSelectionSnapshot(@NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object requestTargetSeat(@NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object confirmWorkspaceSwitch(@NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object workspaceAdministrationLink(@NonNull3 Continuation<? super String> cont);

    @Nullable3
    Object current(@NonNull3 Continuation<? super WorkspaceInfo> cont);

    @Nullable3
    Object list(@NonNull3 Continuation<? super List<WorkspaceInfo>> list);

    @Nullable3
    Object currentAccountSummary(@NonNull3 Continuation<? super AuthenticatedAccount> cont);

    @Nullable3
    Object explainCreditRejection(@NonNull3 Continuation<? super SeatBlockState> cont);

    @Nullable3
    Object dismissWorkspaceSelection(@NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object seatAccess(@NonNull3 Continuation<? super SeatBlockState> cont);

    @Nullable3
    Object recheckTargetSeat(@NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object requestSeat(@NonNull3 Continuation<? super SeatRequestOutcome> cont);

    @Nullable3
    Object discardIdentityCachesAfterDeparture(@NonNull3 Continuation<? super Unit> cont);

    /**
     * Takes a LoginEvent for later notifications.
     */
    void attach(@NonNull3 LoginEvent callback);

    /**
     * Never returns null.
     */
    @NonNull3
    WorkspaceSnapshot getStore();

    /**
     * The returned subscription arrives through cont, like the other calls.
     */
    @Nullable3
    Object observe(@NonNull3 CallbackHandler handler,
            @NonNull3 Continuation<? super WorkspaceDirectorySubscription> cont);

    @Nullable3
    Object select(@NonNull3 WorkspaceInfo workspace,
            @NonNull3 Continuation<? super WorkspaceInfo> cont);

    /**
     * The single Companion instance; the class has no members.
     */
    @NonNull3
    public static final Companion companion = Companion.INSTANCE;

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();

        public Companion() {
        }
    }

}
