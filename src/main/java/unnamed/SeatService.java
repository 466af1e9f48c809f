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
     * response may be null; workspaceId must not be.
     */
    @Nullable3
    Object applySeatChange(@NonNull3 String workspaceId, @Nullable3 SettingsAnalyticsBridge response,
            @NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object cancelRequest(@NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object checkSeat(@NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object fetchSeatStatus(@NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object fetchToken(@NonNull3 Continuation<? super String> cont);

    @Nullable3
    Object getSeatInfo(@NonNull3 Continuation<? super WorkspaceInfo> cont);

    @Nullable3
    Object listSeats(@NonNull3 Continuation<? super List<WorkspaceInfo>> list);

    @Nullable3
    Object loadAccount(@NonNull3 Continuation<? super AuthenticatedAccount> cont);

    @Nullable3
    Object loadBlockState(@NonNull3 Continuation<? super SeatBlockState> cont);

    @Nullable3
    Object loadSession(@NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object observeBlockState(@NonNull3 Continuation<? super SeatBlockState> cont);

    @Nullable3
    Object refreshSeat(@NonNull3 Continuation<? super SeatCheckResult> cont);

    @Nullable3
    Object requestSeat(@NonNull3 Continuation<? super SeatRequestOutcome> cont);

    @Nullable3
    Object resetSession(@NonNull3 Continuation<? super Unit> cont);

    /**
     * Takes a LoginEvent for later notifications.
     */
    void setCallback(@NonNull3 LoginEvent callback);

    /**
     * Never returns null.
     */
    @NonNull3
    WorkspaceInfoStore getStore();

    /**
     * The returned subscription arrives through cont, like the other calls.
     */
    @Nullable3
    Object subscribe(@NonNull3 CallbackHandler callback,
            @NonNull3 Continuation<? super WorkspaceDirectorySubscription> cont);

    @Nullable3
    Object updateSeat(@NonNull3 WorkspaceInfo info,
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
