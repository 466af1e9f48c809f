/*
 * Immutable description of one workspace identity a user can pick, either personal or team. It
 * holds flags for the current and selectable identity, seat and subtitle enums, an avatar and
 * optional team, member and plan details. The three constructors chain to the 18-argument one. The
 * 7-argument form sets the seat status to NOT_APPLICABLE with no subtitle or avatar. The
 * 10-argument form sets the eight extended fields to null or false. The 18-argument form only
 * assigns fields and does not check for null, despite the @NonNull marks. equals and hashCode both
 * cover all eighteen fields, so two choices are equal only when every field matches.
 */
package cn.dalrinia.mobile.android.biz.workspace;

import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.WorkspaceIdentityAvatarUi;

public final class WorkspaceChoice {

    /**
     * PERSONAL or TEAM. The short constructors take it as given and derive nothing from it.
     */
    public enum Kind {
        PERSONAL, TEAM
    }

    /**
     * NOT_APPLICABLE is the value the 7-argument constructor supplies.
     */
    public enum SeatStatus {
        ASSIGNED, UNASSIGNED, NOT_APPLICABLE
    }

    /**
     * Nullable in the field, and left null by the 7-argument constructor.
     */
    public enum Subtitle {
        PERSONAL, ENTERPRISE, UNAVAILABLE, NO_SEAT
    }

    @NonNull
    public final String identityId;
    @NonNull
    public final String displayName;
    @NonNull
    public final Kind kind;
    public final boolean current;
    public final boolean selectable;
    /**
     * Stored as given. A null is compared with Objects.equals like the other nullable fields.
     */
    @Nullable
    public final String organizationId;
    public final boolean administrator;
    @NonNull
    public final SeatStatus seatStatus;
    @Nullable
    public final Subtitle subtitle;
    /**
     * Compared in equals through its own equals method.
     */
    @Nullable
    public final WorkspaceIdentityAvatarUi avatar;
    @Nullable
    public final String teamId;
    @Nullable
    public final String memberUserId;
    @Nullable
    public final String memberDisplayName;
    @Nullable
    public final String memberAvatar;
    public final boolean requiresReauth;
    /**
     * A boxed Boolean, so null is kept distinct from false in equals and hashCode. The shorter
     * constructors leave it null.
     */
    @Nullable
    public final Boolean hasActivePlan;
    /**
     * Three-valued like hasActivePlan, and also null when built through the shorter constructors.
     */
    @Nullable
    public final Boolean hasPendingSeatRequest;
    /**
     * A primitive, so the shorter constructors set it to false rather than null.
     */
    public final boolean isSuperAdministrator;

    public WorkspaceChoice(@NonNull String identityId,
                           @NonNull String displayName,
                           @NonNull Kind kind,
                           boolean current,
                           boolean selectable,
                           @Nullable String organizationId,
                           boolean administrator,
                           @NonNull SeatStatus seatStatus,
                           @Nullable Subtitle subtitle,
                           @Nullable WorkspaceIdentityAvatarUi avatar) {
        // The trailing arguments map in order: teamId, memberUserId, memberDisplayName and
        // memberAvatar become null; requiresReauth becomes false; hasActivePlan and
        // hasPendingSeatRequest become null; isSuperAdministrator becomes false.
        this(identityId, displayName, kind, current, selectable, organizationId,
                administrator, seatStatus, subtitle, avatar, null, null, null, null, false, null, null, false);
    }

    public WorkspaceChoice(@NonNull String identityId,
                           @NonNull String displayName,
                           @NonNull Kind kind,
                           boolean current,
                           boolean selectable,
                           @Nullable String organizationId,
                           boolean administrator,
                           @NonNull SeatStatus seatStatus,
                           @Nullable Subtitle subtitle,
                           @Nullable WorkspaceIdentityAvatarUi avatar,
                           @Nullable String teamId,
                           @Nullable String memberUserId,
                           @Nullable String memberDisplayName,
                           @Nullable String memberAvatar,
                           boolean requiresReauth,
                           @Nullable Boolean hasActivePlan,
                           @Nullable Boolean hasPendingSeatRequest,
                           boolean isSuperAdministrator) {
        // Plain assignment with no checks, so a null identityId, displayName, kind or seatStatus
        // is stored as passed.
        this.identityId = identityId;
        this.displayName = displayName;
        this.kind = kind;
        this.current = current;
        this.selectable = selectable;
        this.organizationId = organizationId;
        this.administrator = administrator;
        this.seatStatus = seatStatus;
        this.subtitle = subtitle;
        this.avatar = avatar;
        this.teamId = teamId;
        this.memberUserId = memberUserId;
        this.memberDisplayName = memberDisplayName;
        this.memberAvatar = memberAvatar;
        this.requiresReauth = requiresReauth;
        this.hasActivePlan = hasActivePlan;
        this.hasPendingSeatRequest = hasPendingSeatRequest;
        this.isSuperAdministrator = isSuperAdministrator;
    }

    public WorkspaceChoice(@NonNull String identityId,
                           @NonNull String displayName,
                           @NonNull Kind kind,
                           boolean current,
                           boolean selectable,
                           @Nullable String organizationId,
                           boolean administrator) {
        // Chains through the 10-argument constructor, so the eight extended fields also take their
        // null or false defaults.
        this(identityId, displayName, kind, current, selectable, organizationId,
                administrator, SeatStatus.NOT_APPLICABLE, null, null);
    }

    @NonNull
    public String getIdentityId() {
        return identityId;
    }

    @NonNull
    public String getDisplayName() {
        return displayName;
    }

    @NonNull
    public Kind getKind() {
        return kind;
    }

    public boolean isCurrent() {
        return current;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Nullable
    public String getOrganizationId() {
        return organizationId;
    }

    public boolean isAdministrator() {
        return administrator;
    }

    @NonNull
    public SeatStatus getSeatStatus() {
        return seatStatus;
    }

    @Nullable
    public Subtitle getSubtitle() {
        return subtitle;
    }

    @Nullable
    public WorkspaceIdentityAvatarUi getAvatar() {
        return avatar;
    }

    @Nullable
    public String getTeamId() {
        return teamId;
    }

    @Nullable
    public String getMemberUserId() {
        return memberUserId;
    }

    @Nullable
    public String getMemberDisplayName() {
        return memberDisplayName;
    }

    @Nullable
    public String getMemberAvatar() {
        return memberAvatar;
    }

    public boolean isRequiresReauth() {
        return requiresReauth;
    }

    @Nullable
    public Boolean getHasActivePlan() {
        return hasActivePlan;
    }

    @Nullable
    public Boolean getHasPendingSeatRequest() {
        return hasPendingSeatRequest;
    }

    public boolean isSuperAdministrator() {
        return isSuperAdministrator;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkspaceChoice)) {
            return false;
        }
        WorkspaceChoice choice = (WorkspaceChoice) other;
        // Primitives are compared with ==. Objects.equals handles null on either side and compares
        // the boxed Booleans by value, so two Boolean instances that both hold true are equal.
        return current == choice.current
                && selectable == choice.selectable
                && administrator == choice.administrator
                && Objects.equals(identityId, choice.identityId)
                && Objects.equals(displayName, choice.displayName)
                && Objects.equals(kind, choice.kind)
                && Objects.equals(seatStatus, choice.seatStatus)
                && Objects.equals(subtitle, choice.subtitle)
                && Objects.equals(avatar, choice.avatar)
                && Objects.equals(organizationId, choice.organizationId)
                && Objects.equals(teamId, choice.teamId)
                && Objects.equals(memberUserId, choice.memberUserId)
                && Objects.equals(memberDisplayName, choice.memberDisplayName)
                && Objects.equals(memberAvatar, choice.memberAvatar)
                && requiresReauth == choice.requiresReauth
                && Objects.equals(hasActivePlan, choice.hasActivePlan)
                && Objects.equals(hasPendingSeatRequest, choice.hasPendingSeatRequest)
                && isSuperAdministrator == choice.isSuperAdministrator;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the primitives and accepts nulls. It lists the same eighteen fields
        // as equals, so equal choices always produce the same hash.
        return Objects.hash(identityId, displayName, kind, current, selectable,
                organizationId, administrator, seatStatus, subtitle, avatar, teamId, memberUserId,
                memberDisplayName, memberAvatar, requiresReauth, hasActivePlan, hasPendingSeatRequest,
                isSuperAdministrator);
    }
}
