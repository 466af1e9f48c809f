/*
 * Immutable value describing one workspace entry shown in settings. It holds the entry's identity
 * and name, whether it is personal or enterprise, the current and selectable flags, administrator
 * roles, seat status, and optional team, member and plan details. Equality and hashing cover all
 * seventeen fields, so two entries match only when every field matches. copy builds a new instance
 * from a full field list, and copy$default fills that list from a bit mask that chooses which
 * fields to keep. A second constructor takes a mask that gives the last nine fields their
 * defaults, and the three nested enums do nothing beyond listing their values.
 */
package cn.dalrinia.mobile.android.biz.settings;

import kotlin.enums.EnumEntriesKt;

import unnamed.BooleanHashCombiner;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.enums.EnumEntries;
import unnamed.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ToStringHelper;

public final class SettingsWorkspace {
    @NonNull
    public final String identityId;
    @NonNull
    public final String displayName;
    @NonNull
    public final Kind kind;
    /**
     * Stored as given; nothing here ties it to isSelectable or to kind, so any combination of the
     * flags is accepted.
     */
    public final boolean isCurrent;
    public final boolean isSelectable;
    @Nullable
    public final String organizationId;
    public final boolean isAdministrator;
    @NonNull
    public final Subtitle subtitle;
    @NonNull
    public final SeatStatus seatStatus;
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
     * Has three states: null is kept distinct from FALSE by equals, hashCode and toString, so
     * replacing an unknown value with false changes equality.
     */
    @Nullable
    public final Boolean hasActivePlan;
    /**
     * Follows the same three-state rule as hasActivePlan; null and FALSE are different values.
     */
    @Nullable
    public final Boolean hasPendingSeatRequest;
    public final boolean isSuperAdministrator;

    /**
     * Takes every field in the same positional order that componentN, copy and both mask bit
     * sequences use.
     */
    public SettingsWorkspace(
            @NonNull String identityId,
            @NonNull String displayName,
            @NonNull Kind kind,
            boolean isCurrent,
            boolean isSelectable,
            @Nullable String organizationId,
            boolean isAdministrator,
            @NonNull Subtitle subtitle,
            @NonNull SeatStatus seatStatus,
            @Nullable String teamId,
            @Nullable String memberUserId,
            @Nullable String memberDisplayName,
            @Nullable String memberAvatar,
            boolean requiresReauth,
            @Nullable Boolean hasActivePlan,
            @Nullable Boolean hasPendingSeatRequest,
            boolean isSuperAdministrator
    ) {
        super();
        // Each getClass call throws NullPointerException on null, so a null identityId,
        // displayName, kind, subtitle or seatStatus fails before any field is assigned.
        identityId.getClass();
        displayName.getClass();
        kind.getClass();
        subtitle.getClass();
        seatStatus.getClass();
        this.identityId = identityId;
        this.displayName = displayName;
        this.kind = kind;
        this.isCurrent = isCurrent;
        this.isSelectable = isSelectable;
        this.organizationId = organizationId;
        this.isAdministrator = isAdministrator;
        this.subtitle = subtitle;
        this.seatStatus = seatStatus;
        this.teamId = teamId;
        this.memberUserId = memberUserId;
        this.memberDisplayName = memberDisplayName;
        this.memberAvatar = memberAvatar;
        this.requiresReauth = requiresReauth;
        this.hasActivePlan = hasActivePlan;
        this.hasPendingSeatRequest = hasPendingSeatRequest;
        this.isSuperAdministrator = isSuperAdministrator;
    }

    /* synthetic */
    public SettingsWorkspace(
            String identityId,
            String displayName,
            Kind kind,
            boolean isCurrent,
            boolean isSelectable,
            String organizationId,
            boolean isAdministrator,
            Subtitle subtitle,
            SeatStatus seatStatus,
            String teamId,
            String memberUserId,
            String memberDisplayName,
            String memberAvatar,
            boolean requiresReauth,
            Boolean hasActivePlan,
            Boolean hasPendingSeatRequest,
            boolean isSuperAdministrator,
            int mask0,
            DefaultConstructorMarker marker0
    ) {
        // Each set bit replaces its argument with a default before delegating. Bit 256 gives
        // seatStatus NOT_APPLICABLE; bits 512 to 4096, 16384 and 32768 give null; bits 8192 and
        // 65536 give false. Bits 1 to 128 are never examined, so the first eight arguments are
        // always taken as passed and still go through the null checks. For example, mask0 = 8448
        // (256 + 8192) yields seatStatus NOT_APPLICABLE and requiresReauth false, with everything
        // else unchanged.
        this(
                identityId,
                displayName,
                kind,
                isCurrent,
                isSelectable,
                organizationId,
                isAdministrator,
                subtitle,
                (mask0 & 256) != 0 ? SeatStatus.NOT_APPLICABLE : seatStatus,
                (mask0 & 512) != 0 ? null : teamId,
                (mask0 & 1024) != 0 ? null : memberUserId,
                (mask0 & 2048) != 0 ? null : memberDisplayName,
                (mask0 & 4096) != 0 ? null : memberAvatar,
                (mask0 & 8192) != 0 ? false : requiresReauth,
                (mask0 & 16384) != 0 ? null : hasActivePlan,
                (mask0 & 32768) != 0 ? null : hasPendingSeatRequest,
                (mask0 & 65536) != 0 ? false : isSuperAdministrator
        );
    }

    /**
     * Bit positions follow constructor order, from 1 for identityId up to 65536 for
     * isSuperAdministrator. For example, mask0 = 131063 (all seventeen bits, 131071, minus 8)
     * keeps every field except isCurrent, which takes the passed value, while 131071 yields an
     * equal copy. The last parameter is never read, and when a non-null field's bit is clear, the
     * passed value still goes through the null checks in copy.
     */
    public static SettingsWorkspace copy$default(
            SettingsWorkspace workspace,
            String identityId,
            String displayName,
            Kind kind,
            boolean isCurrent,
            boolean isSelectable,
            String organizationId,
            boolean isAdministrator,
            Subtitle subtitle,
            SeatStatus seatStatus,
            String teamId,
            String memberUserId,
            String memberDisplayName,
            String memberAvatar,
            boolean requiresReauth,
            Boolean hasActivePlan,
            Boolean hasPendingSeatRequest,
            boolean isSuperAdministrator,
            int mask0,
            Object unused
    ) {
        // Each set bit in the mask keeps the current value of that field.
        return workspace.copy(
                (mask0 & 1) != 0 ? workspace.identityId : identityId,
                (mask0 & 2) != 0 ? workspace.displayName : displayName,
                (mask0 & 4) != 0 ? workspace.kind : kind,
                (mask0 & 8) != 0 ? workspace.isCurrent : isCurrent,
                (mask0 & 16) != 0 ? workspace.isSelectable : isSelectable,
                (mask0 & 32) != 0 ? workspace.organizationId : organizationId,
                (mask0 & 64) != 0 ? workspace.isAdministrator : isAdministrator,
                (mask0 & 128) != 0 ? workspace.subtitle : subtitle,
                (mask0 & 256) != 0 ? workspace.seatStatus : seatStatus,
                (mask0 & 512) != 0 ? workspace.teamId : teamId,
                (mask0 & 1024) != 0 ? workspace.memberUserId : memberUserId,
                (mask0 & 2048) != 0 ? workspace.memberDisplayName : memberDisplayName,
                (mask0 & 4096) != 0 ? workspace.memberAvatar : memberAvatar,
                (mask0 & 8192) != 0 ? workspace.requiresReauth : requiresReauth,
                (mask0 & 16384) != 0 ? workspace.hasActivePlan : hasActivePlan,
                (mask0 & 32768) != 0 ? workspace.hasPendingSeatRequest : hasPendingSeatRequest,
                (mask0 & 65536) != 0 ? workspace.isSuperAdministrator : isSuperAdministrator
        );
    }

    @Nullable
    public final String getMemberUserId() {
        return memberUserId;
    }

    @Nullable
    public final String getOrganizationId() {
        return organizationId;
    }

    public final boolean getRequiresReauth() {
        return requiresReauth;
    }

    @NonNull
    public final SeatStatus getSeatStatus() {
        return seatStatus;
    }

    @NonNull
    public final Subtitle getSubtitle() {
        return subtitle;
    }

    @Nullable
    public final String getTeamId() {
        return teamId;
    }

    public final boolean isAdministrator() {
        return isAdministrator;
    }

    public final boolean isCurrent() {
        return isCurrent;
    }

    public final boolean isSelectable() {
        return isSelectable;
    }

    public final boolean isSuperAdministrator() {
        return isSuperAdministrator;
    }

    /**
     * component1 through component17 return fields in constructor order; for example, component10
     * is teamId and component14 is requiresReauth, matching the bit order of the mask methods.
     */
    @NonNull
    public final String component1() {
        return identityId;
    }

    @Nullable
    public final String component10() {
        return teamId;
    }

    @Nullable
    public final String component11() {
        return memberUserId;
    }

    @Nullable
    public final String component12() {
        return memberDisplayName;
    }

    @Nullable
    public final String component13() {
        return memberAvatar;
    }

    /**
     * Compares every field and stops at the first mismatch: enums by identity, booleans directly,
     * and strings and boxed Booleans through Intrinsics.areEqual. Intrinsics.areEqual treats two
     * nulls as equal and otherwise calls equals. Because the class is final, the instanceof check
     * admits only this exact type.
     */
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsWorkspace)) {
            return false;
        }
        SettingsWorkspace workspace = (SettingsWorkspace) other;
        if (!Intrinsics.areEqual(identityId, workspace.identityId)) {
            return false;
        }
        if (!Intrinsics.areEqual(displayName, workspace.displayName)) {
            return false;
        }
        if (kind != workspace.kind) {
            return false;
        }
        if (isCurrent != workspace.isCurrent) {
            return false;
        }
        if (isSelectable != workspace.isSelectable) {
            return false;
        }
        if (!Intrinsics.areEqual(organizationId, workspace.organizationId)) {
            return false;
        }
        if (isAdministrator != workspace.isAdministrator) {
            return false;
        }
        if (subtitle != workspace.subtitle) {
            return false;
        }
        if (seatStatus != workspace.seatStatus) {
            return false;
        }
        if (!Intrinsics.areEqual(teamId, workspace.teamId)) {
            return false;
        }
        if (!Intrinsics.areEqual(memberUserId, workspace.memberUserId)) {
            return false;
        }
        if (!Intrinsics.areEqual(memberDisplayName, workspace.memberDisplayName)) {
            return false;
        }
        if (!Intrinsics.areEqual(memberAvatar, workspace.memberAvatar)) {
            return false;
        }
        if (requiresReauth != workspace.requiresReauth) {
            return false;
        }
        // A null hasActivePlan on one side and FALSE on the other counts as a mismatch here.
        if (!Intrinsics.areEqual(hasActivePlan, workspace.hasActivePlan)) {
            return false;
        }
        if (!Intrinsics.areEqual(hasPendingSeatRequest, workspace.hasPendingSeatRequest)) {
            return false;
        }
        return isSuperAdministrator == workspace.isSuperAdministrator;
    }

    public final boolean component14() {
        return requiresReauth;
    }

    @Nullable
    public final Boolean component15() {
        return hasActivePlan;
    }

    @Nullable
    public final Boolean component16() {
        return hasPendingSeatRequest;
    }

    /**
     * Starts from identityId and, for each further field in constructor order, adds that field's
     * hash and multiplies by 31; the last field is added without a final multiply. Null nullable
     * fields contribute 0, and overflow wraps as normal int arithmetic. Every field that equals
     * reads appears here, so equal instances produce equal hashes.
     */
    @Override
    public int hashCode() {
        int result = identityId.hashCode() * 31;
        // displayName and, further down, the boolean flags are mixed in through HashCombiner and
        // BooleanHashCombiner, which are called with the running result and 31 like the inline
        // steps.
        result = HashCombiner.combine(displayName, result, 31);
        result = (kind.hashCode() + result) * 31;
        result = BooleanHashCombiner.combine(isCurrent, result, 31);
        result = BooleanHashCombiner.combine(isSelectable, result, 31);
        result = (result + (organizationId == null ? 0 : organizationId.hashCode())) * 31;
        result = BooleanHashCombiner.combine(isAdministrator, result, 31);
        result = (subtitle.hashCode() + result) * 31;
        result = (seatStatus.hashCode() + result) * 31;
        result = (result + (teamId == null ? 0 : teamId.hashCode())) * 31;
        result = (result + (memberUserId == null ? 0 : memberUserId.hashCode())) * 31;
        result = (result + (memberDisplayName == null ? 0 : memberDisplayName.hashCode())) * 31;
        result = (result + (memberAvatar == null ? 0 : memberAvatar.hashCode())) * 31;
        result = BooleanHashCombiner.combine(requiresReauth, result, 31);
        result = (result + (hasActivePlan == null ? 0 : hasActivePlan.hashCode())) * 31;
        result = (result + (hasPendingSeatRequest == null ? 0 : hasPendingSeatRequest.hashCode())) * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so this last step adds one of
        // those two values.
        return Boolean.hashCode(isSuperAdministrator) + result;
    }

    public final boolean component17() {
        return isSuperAdministrator;
    }

    @NonNull
    public final String component2() {
        return displayName;
    }

    @NonNull
    public final Kind component3() {
        return kind;
    }

    public final boolean component4() {
        return isCurrent;
    }

    public final boolean component5() {
        return isSelectable;
    }

    @Nullable
    public final String component6() {
        return organizationId;
    }

    public final boolean component7() {
        return isAdministrator;
    }

    @NonNull
    public final Subtitle component8() {
        return subtitle;
    }

    @NonNull
    public final SeatStatus component9() {
        return seatStatus;
    }

    /**
     * Builds a new instance purely from the seventeen arguments and reads nothing from this
     * object, so unchanged fields must be passed back in by the caller or by copy$default. The
     * five non-null checks run here and again in the constructor.
     */
    @NonNull
    public final SettingsWorkspace copy(
            @NonNull String identityId,
            @NonNull String displayName,
            @NonNull Kind kind,
            boolean isCurrent,
            boolean isSelectable,
            @Nullable String organizationId,
            boolean isAdministrator,
            @NonNull Subtitle subtitle,
            @NonNull SeatStatus seatStatus,
            @Nullable String teamId,
            @Nullable String memberUserId,
            @Nullable String memberDisplayName,
            @Nullable String memberAvatar,
            boolean requiresReauth,
            @Nullable Boolean hasActivePlan,
            @Nullable Boolean hasPendingSeatRequest,
            boolean isSuperAdministrator
    ) {
        identityId.getClass();
        displayName.getClass();
        kind.getClass();
        subtitle.getClass();
        seatStatus.getClass();
        return new SettingsWorkspace(identityId, displayName, kind, isCurrent, isSelectable, organizationId,
                isAdministrator, subtitle, seatStatus, teamId, memberUserId, memberDisplayName, memberAvatar,
                requiresReauth, hasActivePlan, hasPendingSeatRequest, isSuperAdministrator);
    }

    @NonNull
    public final String getDisplayName() {
        return displayName;
    }

    @Override
    @NonNull
    public String toString() {
        // Lists every field by name in constructor order, beginning
        // "SettingsWorkspace(identityId="; nullable fields print as null. The helper call receives
        // the last value and the closing parenthesis, and the member fields, including
        // memberAvatar, appear in the text.
        return ToStringHelper.appendAndClose(new StringBuilder("SettingsWorkspace(identityId=").append(identityId)
                .append(", displayName=").append(displayName)
                .append(", kind=").append(kind).append(", isCurrent=").append(isCurrent)
                .append(", isSelectable=").append(isSelectable)
                .append(", organizationId=").append(organizationId).append(", isAdministrator=")
                .append(isAdministrator).append(", subtitle=")
                .append(subtitle).append(", seatStatus=").append(seatStatus).append(", teamId=").append(teamId)
                .append(", memberUserId=")
                .append(memberUserId).append(", memberDisplayName=").append(memberDisplayName)
                .append(", memberAvatar=").append(memberAvatar)
                .append(", requiresReauth=").append(requiresReauth).append(", hasActivePlan=").append(hasActivePlan)
                .append(", hasPendingSeatRequest=").append(hasPendingSeatRequest)
                .append(", isSuperAdministrator="), isSuperAdministrator, ')');
    }

    @Nullable
    public final Boolean getHasActivePlan() {
        return hasActivePlan;
    }

    @Nullable
    public final Boolean getHasPendingSeatRequest() {
        return hasPendingSeatRequest;
    }

    @NonNull
    public final String getIdentityId() {
        return identityId;
    }

    @NonNull
    public final Kind getKind() {
        return kind;
    }

    @Nullable
    public final String getMemberAvatar() {
        return memberAvatar;
    }

    @Nullable
    public final String getMemberDisplayName() {
        return memberDisplayName;
    }

    /**
     * Independent of Kind; nothing in this class ties the two together, so, for example, kind
     * ENTERPRISE with subtitle PERSONAL is accepted.
     */
    public enum Subtitle {
        PERSONAL,

        ENTERPRISE,

        UNAVAILABLE,

        NO_SEAT;

        /**
         * Built once when the enum class loads, from values() in declaration order; getEntries
         * returns this same list on every call.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Subtitle> getEntries() {
            return $ENTRIES;
        }
    }

    public enum Kind {
        PERSONAL,

        ENTERPRISE;

        /**
         * Same single cached entries list as Subtitle, here holding two values.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<Kind> getEntries() {
            return $ENTRIES;
        }
    }

    /**
     * NOT_APPLICABLE is the value the mask constructor substitutes when bit 256 is set.
     */
    public enum SeatStatus {
        ASSIGNED,

        UNASSIGNED,

        NOT_APPLICABLE;

        /**
         * Same single cached entries list, in declaration order.
         */
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        @NonNull
        public static EnumEntries<SeatStatus> getEntries() {
            return $ENTRIES;
        }
    }
}
