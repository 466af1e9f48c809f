package unnamed;

import com.alibaba.dalrinia.core.PendingIdentitySeatStatus;

import java.util.Objects;

/**
 * One identity the core offers while a sign-in waits for the user to pick a team: the team,
 * organization and names, whether it can be picked, needs signing in again or administers the
 * team, its seat, and whether a seat request is pending.
 */
public final class PendingIdentityItem {
    @NonNull3
    public final String teamId;
    @Nullable2
    public final String organizationId;
    @NonNull3
    public final String displayName;
    public final boolean canSelect;
    public final boolean requiresReauth;
    public final boolean isAdministrator;
    @NonNull3
    public final PendingIdentitySeatStatus seatStatus;
    @NonNull3
    public final String identityId;
    @Nullable2
    public final String memberDisplayName;
    @Nullable2
    public final Boolean hasPendingSeatRequest;
    public final boolean isSuperAdministrator;

    public PendingIdentityItem(@NonNull3 String teamId, @Nullable2 String organizationId, @NonNull3 String displayName,
            boolean canSelect, boolean requiresReauth, boolean isAdministrator,
            @NonNull3 PendingIdentitySeatStatus seatStatus, @NonNull3 String identityId,
            @Nullable2 String memberDisplayName, @Nullable2 Boolean hasPendingSeatRequest,
            boolean isSuperAdministrator) {
        this.teamId = teamId;
        this.organizationId = organizationId;
        this.displayName = displayName;
        this.canSelect = canSelect;
        this.requiresReauth = requiresReauth;
        this.isAdministrator = isAdministrator;
        this.seatStatus = seatStatus;
        this.identityId = identityId;
        this.memberDisplayName = memberDisplayName;
        this.hasPendingSeatRequest = hasPendingSeatRequest;
        this.isSuperAdministrator = isSuperAdministrator;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingIdentityItem)) {
            return false;
        }
        PendingIdentityItem that = (PendingIdentityItem) other;
        return canSelect == that.canSelect && requiresReauth == that.requiresReauth
                && isAdministrator == that.isAdministrator && isSuperAdministrator == that.isSuperAdministrator
                && teamId.equals(that.teamId) && Objects.equals(organizationId, that.organizationId)
                && displayName.equals(that.displayName) && seatStatus == that.seatStatus
                && identityId.equals(that.identityId) && Objects.equals(memberDisplayName, that.memberDisplayName)
                && Objects.equals(hasPendingSeatRequest, that.hasPendingSeatRequest);
    }

    @Override
    public int hashCode() {
        return Objects.hash(teamId, organizationId, displayName, canSelect, requiresReauth, isAdministrator, seatStatus,
                identityId, memberDisplayName, hasPendingSeatRequest, isSuperAdministrator);
    }
}
