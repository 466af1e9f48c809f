/*
 * An immutable value with all fourteen fields public and final, set once by the constructor in
 * wire order. equals, hashCode and toString each cover every field in that same order, so two
 * items built from the same values are equal and hash alike. The boxed Boolean fields can be null,
 * unlike the four primitive flags.
 */
package unnamed;

import com.alibaba.dalrinia.core.PendingIdentitySeatStatus;

import java.util.Objects;

/**
 * One team the signed-in user may continue as, while the login waits for a team choice (an element
 * of WideRecord.choices), in the order the core's element converter (ComplexRecordConverter) reads
 * its fourteen fields. RustMobileLoginAdapterKt copies eleven of them; extraId, extraText and
 * extraFlag (2nd, 4th, 6th on the wire) are the three it leaves, named by type only.
 */
public final class PendingIdentityItem {
    public final String identityId;
    public final String extraId;
    public final String memberDisplayName;
    public final String extraText;
    /**
     * Boxed rather than primitive, so null is a possible third state next to true and false.
     */
    public final Boolean hasPendingSeatRequest;
    public final Boolean extraFlag;
    public final boolean isSuperAdministrator;
    public final String teamId;
    public final String organizationId;
    public final String displayName;
    public final boolean canSelect;
    public final boolean requiresReauth;
    public final boolean isAdministrator;
    public final PendingIdentitySeatStatus seatStatus;

    public PendingIdentityItem(String identityId, String extraId, String memberDisplayName, String extraText,
            Boolean hasPendingSeatRequest, Boolean extraFlag, boolean isSuperAdministrator, String teamId,
            String organizationId, String displayName, boolean canSelect, boolean requiresReauth, boolean isAdministrator, PendingIdentitySeatStatus seatStatus) {
        this.identityId = identityId;
        this.extraId = extraId;
        this.memberDisplayName = memberDisplayName;
        this.extraText = extraText;
        this.hasPendingSeatRequest = hasPendingSeatRequest;
        this.extraFlag = extraFlag;
        this.isSuperAdministrator = isSuperAdministrator;
        this.teamId = teamId;
        this.organizationId = organizationId;
        this.displayName = displayName;
        this.canSelect = canSelect;
        this.requiresReauth = requiresReauth;
        this.isAdministrator = isAdministrator;
        this.seatStatus = seatStatus;
    }

    /**
     * Compares by value, not identity, so a copy rebuilt from the same wire data matches the
     * original.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingIdentityItem)) {
            return false;
        }
        PendingIdentityItem that = (PendingIdentityItem) other;
        // Objects.equals treats two nulls as equal and a null against a non-null as unequal, so a
        // missing string, Boolean or seat status is compared safely. The primitive flags use ==.
        return Objects.equals(identityId, that.identityId) && Objects.equals(extraId, that.extraId) && Objects.equals(memberDisplayName, that.memberDisplayName) && Objects.equals(extraText, that.extraText) && Objects.equals(hasPendingSeatRequest, that.hasPendingSeatRequest) && Objects.equals(extraFlag, that.extraFlag) && isSuperAdministrator == that.isSuperAdministrator && Objects.equals(teamId, that.teamId) && Objects.equals(organizationId, that.organizationId) && Objects.equals(displayName, that.displayName) && canSelect == that.canSelect && requiresReauth == that.requiresReauth && isAdministrator == that.isAdministrator && Objects.equals(seatStatus, that.seatStatus);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the primitive flags and hashes all fields in the equals order, so
        // items that are equal also hash equal. Any field added to equals must be added here too.
        return Objects.hash(identityId, extraId, memberDisplayName, extraText, hasPendingSeatRequest, extraFlag, isSuperAdministrator, teamId,
                organizationId, displayName, canSelect, requiresReauth, isAdministrator, seatStatus);
    }

    @Override
    public String toString() {
        // Prints every field, including null ones, in constructor order.
        return "PendingIdentityItem(identityId=" + identityId + ", extraId=" + extraId + ", memberDisplayName=" + memberDisplayName + ", extraText=" + extraText + ", hasPendingSeatRequest=" + hasPendingSeatRequest + ", extraFlag=" + extraFlag + ", isSuperAdministrator=" + isSuperAdministrator + ", teamId=" + teamId + ", organizationId=" + organizationId + ", displayName=" + displayName + ", canSelect=" + canSelect + ", requiresReauth=" + requiresReauth + ", isAdministrator=" + isAdministrator + ", seatStatus=" + seatStatus + ')';
    }
}
