/*
 * Immutable value describing one identity the user can pick, with its team, organization, display
 * name, selection and re-auth flags, administrator roles, seat status, identity id, and optional
 * member name and pending-seat flag. equals, hashCode and toString each cover all eleven fields.
 * copy builds a changed instance, while the synthetic constructor and copy$default read a bit mask
 * that says which arguments to replace with defaults or current values.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.WorkspaceSeatStatus;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PendingIdentityChoice {
    @NonNull public final String teamId;
    @NonNull public final String organizationId;
    @NonNull public final String displayName;
    public final boolean canSelect;
    public final boolean requiresReauth;
    public final boolean isAdministrator;
    @NonNull public final WorkspaceSeatStatus seatStatus;
    /**
     * When defaulted through the synthetic constructor, this takes teamId's value.
     */
    @NonNull public final String identityId;
    @Nullable public final String memberDisplayName;
    /**
     * Boxed, so null is a third state distinct from both true and false.
     */
    @Nullable public final Boolean hasPendingSeatRequest;
    public final boolean isSuperAdministrator;

    public PendingIdentityChoice(@NonNull String teamId, @NonNull String organizationId, @NonNull String displayName, boolean canSelect, boolean requiresReauth, boolean isAdministrator, @NonNull WorkspaceSeatStatus seatStatus, @NonNull String identityId, @Nullable String memberDisplayName, @Nullable Boolean hasPendingSeatRequest, boolean isSuperAdministrator) {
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

    /**
     * Bits 128, 256, 512 and 1024 default identityId to teamId, memberDisplayName and
     * hasPendingSeatRequest to null, and isSuperAdministrator to false. Lower bits give no
     * defaults, so the first seven arguments are always used. Example: mask 1536 (512 + 1024)
     * keeps str4 and str5 but forces bool to null and z4 to false.
     */
    public /* synthetic */ PendingIdentityChoice(String str, String str2, String str3, boolean z, boolean z2, boolean z3, WorkspaceSeatStatus workspaceSeatStatus, String str4, String str5, Boolean bool, boolean z4, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(str, str2, str3, z, z2, z3, workspaceSeatStatus, (i & 128) != 0 ? str : str4, (i & 256) != 0 ? null : str5, (i & 512) != 0 ? null : bool, (i & 1024) != 0 ? false : z4);
    }

    /**
     * Bit values 1, 2, 4 and so on up to 1024 stand for the fields in constructor order, and a set
     * bit takes that field from the given instance instead of the argument. Example: mask 3 keeps
     * teamId and organizationId and takes the other nine from the arguments.
     */
    public static /* synthetic */ PendingIdentityChoice copy$default(PendingIdentityChoice pendingIdentityChoice, String str, String str2, String str3, boolean z, boolean z2, boolean z3, WorkspaceSeatStatus workspaceSeatStatus, String str4, String str5, Boolean bool, boolean z4, int i, Object obj) {
        return pendingIdentityChoice.copy((i & 1) != 0 ? pendingIdentityChoice.teamId : str, (i & 2) != 0 ? pendingIdentityChoice.organizationId : str2, (i & 4) != 0 ? pendingIdentityChoice.displayName : str3, (i & 8) != 0 ? pendingIdentityChoice.canSelect : z, (i & 16) != 0 ? pendingIdentityChoice.requiresReauth : z2, (i & 32) != 0 ? pendingIdentityChoice.isAdministrator : z3, (i & 64) != 0 ? pendingIdentityChoice.seatStatus : workspaceSeatStatus, (i & 128) != 0 ? pendingIdentityChoice.identityId : str4, (i & 256) != 0 ? pendingIdentityChoice.memberDisplayName : str5, (i & 512) != 0 ? pendingIdentityChoice.hasPendingSeatRequest : bool, (i & 1024) != 0 ? pendingIdentityChoice.isSuperAdministrator : z4);
    }

    /**
     * component1 to component11 return the fields in constructor order, for destructuring; they
     * are declared out of numeric order here.
     */
    @NonNull
    public final String component1() {
        return this.teamId;
    }

    @Nullable
    public final Boolean component10() {
        return this.hasPendingSeatRequest;
    }

    public final boolean component11() {
        return this.isSuperAdministrator;
    }

    @NonNull
    public final String component2() {
        return this.organizationId;
    }

    @NonNull
    public final String component3() {
        return this.displayName;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PendingIdentityChoice)) {
            return false;
        }
        PendingIdentityChoice pendingIdentityChoice = (PendingIdentityChoice) obj;
        // The strings and the Boolean go through Intrinsics.areEqual, so two nulls count as equal;
        // seatStatus is compared with != by reference, and the flags by value.
        if (!Intrinsics.areEqual(this.teamId, pendingIdentityChoice.teamId) || !Intrinsics.areEqual(this.organizationId, pendingIdentityChoice.organizationId) || !Intrinsics.areEqual(this.displayName, pendingIdentityChoice.displayName) || this.canSelect != pendingIdentityChoice.canSelect || this.requiresReauth != pendingIdentityChoice.requiresReauth || this.isAdministrator != pendingIdentityChoice.isAdministrator || this.seatStatus != pendingIdentityChoice.seatStatus || !Intrinsics.areEqual(this.identityId, pendingIdentityChoice.identityId) || !Intrinsics.areEqual(this.memberDisplayName, pendingIdentityChoice.memberDisplayName) || !Intrinsics.areEqual(this.hasPendingSeatRequest, pendingIdentityChoice.hasPendingSeatRequest) || this.isSuperAdministrator != pendingIdentityChoice.isSuperAdministrator) {
            return false;
        }
        return true;
    }

    public final boolean component4() {
        return this.canSelect;
    }

    public final boolean component5() {
        return this.requiresReauth;
    }

    public final boolean component6() {
        return this.isAdministrator;
    }

    @Override
    public int hashCode() {
        // Starts from teamId.hashCode() * 31 and carries the running value through
        // StringHashes.combine and BooleanHashes.combine for the next five fields, each with 31.
        int a = BooleanHashes.combine(this.isAdministrator, BooleanHashes.combine(this.requiresReauth, BooleanHashes.combine(this.canSelect, StringHashes.combine(this.displayName, StringHashes.combine(this.organizationId, this.teamId.hashCode() * 31, 31), 31), 31), 31), 31);
        int a2 = StringHashes.combine(this.identityId, (this.seatStatus.hashCode() + a) * 31, 31);
        String str = this.memberDisplayName;
        int i = 0;
        // A null memberDisplayName or hasPendingSeatRequest adds 0, and the running value is
        // multiplied by 31 between steps.
        int hashCode = (a2 + (str == null ? 0 : str.hashCode())) * 31;
        Boolean bool = this.hasPendingSeatRequest;
        if (bool != null) {
            i = bool.hashCode();
        }
        return Boolean.hashCode(this.isSuperAdministrator) + ((hashCode + i) * 31);
    }

    @NonNull
    public final WorkspaceSeatStatus component7() {
        return this.seatStatus;
    }

    @NonNull
    public final String component8() {
        return this.identityId;
    }

    @Nullable
    public final String component9() {
        return this.memberDisplayName;
    }

    @NonNull
    public final PendingIdentityChoice copy(@NonNull String str, @NonNull String str2, @NonNull String str3, boolean z, boolean z2, boolean z3, @NonNull WorkspaceSeatStatus workspaceSeatStatus, @NonNull String str4, @Nullable String str5, @Nullable Boolean bool, boolean z4) {
        // Uses all eleven arguments as given; defaults apply only through copy$default.
        return new PendingIdentityChoice(str, str2, str3, z, z2, z3, workspaceSeatStatus, str4, str5, bool, z4);
    }

    public final boolean getCanSelect() {
        return this.canSelect;
    }

    @NonNull
    public final String getDisplayName() {
        return this.displayName;
    }

    @Nullable
    public final Boolean getHasPendingSeatRequest() {
        return this.hasPendingSeatRequest;
    }

    @NonNull
    public final String getIdentityId() {
        return this.identityId;
    }

    @Nullable
    public final String getMemberDisplayName() {
        return this.memberDisplayName;
    }

    @NonNull
    public final String getOrganizationId() {
        return this.organizationId;
    }

    public final boolean getRequiresReauth() {
        return this.requiresReauth;
    }

    @Override
    @NonNull
    public String toString() {
        // Writes name=value pairs in constructor order; the last flag and the closing ')' go
        // through BooleanAppender.appendClosing.
        return BooleanAppender.appendClosing(new StringBuilder("PendingIdentityChoice(teamId=").append(this.teamId).append(", organizationId=").append(this.organizationId).append(", displayName=").append(this.displayName).append(", canSelect=").append(this.canSelect).append(", requiresReauth=").append(this.requiresReauth).append(", isAdministrator=").append(this.isAdministrator).append(", seatStatus=").append(this.seatStatus).append(", identityId=").append(this.identityId).append(", memberDisplayName=").append(this.memberDisplayName).append(", hasPendingSeatRequest=").append(this.hasPendingSeatRequest).append(", isSuperAdministrator="), this.isSuperAdministrator, ')');
    }

    @NonNull
    public final WorkspaceSeatStatus getSeatStatus() {
        return this.seatStatus;
    }

    @NonNull
    public final String getTeamId() {
        return this.teamId;
    }

    public final boolean isAdministrator() {
        return this.isAdministrator;
    }

    public final boolean isSuperAdministrator() {
        return this.isSuperAdministrator;
    }
}
