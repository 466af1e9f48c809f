/*
 * Holds a website's publication state as 24 public final fields, exposed again through getters
 * that return the same values. The constructor stores each argument exactly as given, and that
 * includes the three list references. equals, hashCode and toString each go through all 24 fields
 * in constructor order, so a new field has to be added in the constructor, the getters, equals,
 * hashCode and toString to keep equal objects hashing alike. No field is validated or derived
 * here; every value is whatever the caller passes.
 */
package unnamed;

import com.alibaba.dalrinia.core.WebsiteAccessMode;
import com.alibaba.dalrinia.core.WebsiteFailure;
import com.alibaba.dalrinia.core.WebsitePublicationStep;
import java.util.List;

/**
 * The publication state of a website: its form, publication step, access mode, members, domain, failure, progress and what the user may do.
 */
public final class Access {

    public final WebsiteFormPresentation formPresentation;
    /**
     * A raw long kept as passed; nothing here converts it or checks its range.
     */
    public final long updatedAt;
    public final boolean published;
    public final WebsitePublicationStep publicationStep;
    public final boolean publishing;
    public final String siteName;
    public final WebsiteAccessMode accessMode;
    /**
     * The constructor keeps the caller's list objects themselves, so a later change to one of
     * those lists also changes this object's equals result and hash.
     */
    public final List<WebsiteAccessMode> availableAccessModes;
    public final List<WebsitePublicationMember> members;
    public final List<WebsitePublicationMember> invitedMembers;
    public final String domain;
    public final boolean membersVisible;
    public final WebsiteMembersPresentation membersPresentation;
    /**
     * failure and lastFailure are two separate fields, and each is compared and hashed on its own.
     */
    public final WebsiteFailure failure;
    public final boolean retrying;
    /**
     * progress and total are plain ints kept as passed; nothing here checks that progress lies
     * between 0 and total.
     */
    public final int progress;
    public final int total;
    /**
     * The six permission flags are independent booleans; none is derived from published,
     * publishing or publicationStep.
     */
    public final boolean canPublish;
    public final boolean canUnpublish;
    public final boolean canEdit;
    public final boolean canShare;
    public final boolean canDelete;
    public final boolean canManageMembers;
    public final WebsiteFailure lastFailure;

    public Access(WebsiteFormPresentation formPresentation, long updatedAt, boolean published, WebsitePublicationStep publicationStep, boolean publishing, String siteName, WebsiteAccessMode accessMode, List<WebsiteAccessMode> availableAccessModes, List<WebsitePublicationMember> members, List<WebsitePublicationMember> invitedMembers, String domain, boolean membersVisible, WebsiteMembersPresentation membersPresentation, WebsiteFailure failure, boolean retrying, int progress, int total, boolean canPublish, boolean canUnpublish, boolean canEdit, boolean canShare, boolean canDelete, boolean canManageMembers, WebsiteFailure lastFailure) {
        this.formPresentation = formPresentation;
        this.updatedAt = updatedAt;
        this.published = published;
        this.publicationStep = publicationStep;
        this.publishing = publishing;
        this.siteName = siteName;
        this.accessMode = accessMode;
        this.availableAccessModes = availableAccessModes;
        this.members = members;
        this.invitedMembers = invitedMembers;
        this.domain = domain;
        this.membersVisible = membersVisible;
        this.membersPresentation = membersPresentation;
        this.failure = failure;
        this.retrying = retrying;
        this.progress = progress;
        this.total = total;
        this.canPublish = canPublish;
        this.canUnpublish = canUnpublish;
        this.canEdit = canEdit;
        this.canShare = canShare;
        this.canDelete = canDelete;
        this.canManageMembers = canManageMembers;
        this.lastFailure = lastFailure;
    }

    public WebsiteFormPresentation getFormPresentation() {
        return formPresentation;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isPublished() {
        return published;
    }

    public WebsitePublicationStep getPublicationStep() {
        return publicationStep;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public String getSiteName() {
        return siteName;
    }

    public WebsiteAccessMode getAccessMode() {
        return accessMode;
    }

    public List<WebsiteAccessMode> getAvailableAccessModes() {
        return availableAccessModes;
    }

    public List<WebsitePublicationMember> getMembers() {
        return members;
    }

    public List<WebsitePublicationMember> getInvitedMembers() {
        return invitedMembers;
    }

    public String getDomain() {
        return domain;
    }

    public boolean isMembersVisible() {
        return membersVisible;
    }

    public WebsiteMembersPresentation getMembersPresentation() {
        return membersPresentation;
    }

    public WebsiteFailure getFailure() {
        return failure;
    }

    public boolean isRetrying() {
        return retrying;
    }

    public int getProgress() {
        return progress;
    }

    public int getTotal() {
        return total;
    }

    public boolean isCanPublish() {
        return canPublish;
    }

    public boolean isCanUnpublish() {
        return canUnpublish;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanManageMembers() {
        return canManageMembers;
    }

    public WebsiteFailure getLastFailure() {
        return lastFailure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Access)) {
            return false;
        }
        Access that = (Access) other;
        // Two states are equal only when all 24 fields match: primitives with ==, and every
        // reference field, the lists included, through Equality.areEqual.
        return Equality.areEqual(formPresentation, that.formPresentation)
                && updatedAt == that.updatedAt
                && published == that.published
                && Equality.areEqual(publicationStep, that.publicationStep)
                && publishing == that.publishing
                && Equality.areEqual(siteName, that.siteName)
                && Equality.areEqual(accessMode, that.accessMode)
                && Equality.areEqual(availableAccessModes, that.availableAccessModes)
                && Equality.areEqual(members, that.members)
                && Equality.areEqual(invitedMembers, that.invitedMembers)
                && Equality.areEqual(domain, that.domain)
                && membersVisible == that.membersVisible
                && Equality.areEqual(membersPresentation, that.membersPresentation)
                && Equality.areEqual(failure, that.failure)
                && retrying == that.retrying
                && progress == that.progress
                && total == that.total
                && canPublish == that.canPublish
                && canUnpublish == that.canUnpublish
                && canEdit == that.canEdit
                && canShare == that.canShare
                && canDelete == that.canDelete
                && canManageMembers == that.canManageMembers
                && Equality.areEqual(lastFailure, that.lastFailure);
    }

    @Override
    public int hashCode() {
        // A null reference field adds 0, a long adds Long.hashCode, which folds its high 32 bits
        // into its low 32 bits, and a boolean adds 1231 for true or 1237 for false.
        int result = 0;
        result = result * 31 + (formPresentation == null ? 0 : formPresentation.hashCode());
        // Worked example: with formPresentation null and updatedAt 5, result is 0 and then 5; with
        // published true the next line gives 5 * 31 + 1231 = 1386.
        result = result * 31 + Long.hashCode(updatedAt);
        result = result * 31 + Boolean.hashCode(published);
        result = result * 31 + (publicationStep == null ? 0 : publicationStep.hashCode());
        result = result * 31 + Boolean.hashCode(publishing);
        result = result * 31 + (siteName == null ? 0 : siteName.hashCode());
        result = result * 31 + (accessMode == null ? 0 : accessMode.hashCode());
        // A list contributes its element-based List hash, so two separate lists holding equal
        // members give the same value.
        result = result * 31 + (availableAccessModes == null ? 0 : availableAccessModes.hashCode());
        result = result * 31 + (members == null ? 0 : members.hashCode());
        result = result * 31 + (invitedMembers == null ? 0 : invitedMembers.hashCode());
        result = result * 31 + (domain == null ? 0 : domain.hashCode());
        result = result * 31 + Boolean.hashCode(membersVisible);
        result = result * 31 + (membersPresentation == null ? 0 : membersPresentation.hashCode());
        result = result * 31 + (failure == null ? 0 : failure.hashCode());
        result = result * 31 + Boolean.hashCode(retrying);
        result = result * 31 + Integer.hashCode(progress);
        result = result * 31 + Integer.hashCode(total);
        result = result * 31 + Boolean.hashCode(canPublish);
        result = result * 31 + Boolean.hashCode(canUnpublish);
        result = result * 31 + Boolean.hashCode(canEdit);
        result = result * 31 + Boolean.hashCode(canShare);
        result = result * 31 + Boolean.hashCode(canDelete);
        result = result * 31 + Boolean.hashCode(canManageMembers);
        result = result * 31 + (lastFailure == null ? 0 : lastFailure.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Every field is printed, lists included, so the string grows with the number of members
        // and invited members.
        return "Access(formPresentation=" + formPresentation + ", updatedAt=" + updatedAt + ", published=" + published + ", publicationStep=" + publicationStep + ", publishing=" + publishing + ", siteName=" + siteName + ", accessMode=" + accessMode + ", availableAccessModes=" + availableAccessModes + ", members=" + members + ", invitedMembers=" + invitedMembers + ", domain=" + domain + ", membersVisible=" + membersVisible + ", membersPresentation=" + membersPresentation + ", failure=" + failure + ", retrying=" + retrying + ", progress=" + progress + ", total=" + total + ", canPublish=" + canPublish + ", canUnpublish=" + canUnpublish + ", canEdit=" + canEdit + ", canShare=" + canShare + ", canDelete=" + canDelete + ", canManageMembers=" + canManageMembers + ", lastFailure=" + lastFailure + ")";
    }
}
