package unnamed;

import android.annotation.Nullable;
import com.alibaba.dalrinia.core.DesktopWebsitePermissionFailure;
import com.alibaba.dalrinia.core.DesktopWebsitePermissionPhase;
import com.alibaba.dalrinia.core.WebsiteAccessMode;

import java.util.List;
import java.util.Objects;

/**
 * A desktop website's access permission as the core reports it, in the order
 * WebsitePermissionConverter reads it: the owner, the site and the snapshot's revision, the
 * organization's name, where granting stands, the access modes offered and chosen, the member
 * search query, whether confirming is possible, the selected members and the members listed, where
 * the request came from, whether members are loading, whether more can be loaded, one more flag and
 * the failure if any (the names the remote website permission window reads).
 */
public final class WebsitePermission {
    public final String ownerId;
    public final String siteId;
    public final long revision;
    public final String organizationName;
    public final DesktopWebsitePermissionPhase phase;
    public final List<WebsiteAccessMode> accessModes;
    public final WebsiteAccessMode accessMode;
    public final String memberQuery;
    public final boolean canConfirm;
    public final List<WebsitePublicationMember> selectedMembers;
    public final List<WebsitePublicationMember> members;
    public final String source;
    public final boolean membersLoading;
    public final boolean hasMoreMembers;
    public final boolean persistent;
    @Nullable
    public final DesktopWebsitePermissionFailure failure;

    public WebsitePermission(String ownerId, String siteId, long revision, String organizationName,
            DesktopWebsitePermissionPhase phase, List<WebsiteAccessMode> accessModes, WebsiteAccessMode accessMode,
            String memberQuery, boolean canConfirm, List<WebsitePublicationMember> selectedMembers,
            List<WebsitePublicationMember> members, String source, boolean membersLoading, boolean hasMoreMembers,
            boolean persistent, @Nullable DesktopWebsitePermissionFailure failure) {
        this.ownerId = ownerId;
        this.siteId = siteId;
        this.revision = revision;
        this.organizationName = organizationName;
        this.phase = phase;
        this.accessModes = accessModes;
        this.accessMode = accessMode;
        this.memberQuery = memberQuery;
        this.canConfirm = canConfirm;
        this.selectedMembers = selectedMembers;
        this.members = members;
        this.source = source;
        this.membersLoading = membersLoading;
        this.hasMoreMembers = hasMoreMembers;
        this.persistent = persistent;
        this.failure = failure;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WebsitePermission)) {
            return false;
        }
        WebsitePermission that = (WebsitePermission) other;
        return revision == that.revision && canConfirm == that.canConfirm && membersLoading == that.membersLoading
                && hasMoreMembers == that.hasMoreMembers && persistent == that.persistent && Objects.equals(ownerId, that.ownerId)
                && Objects.equals(siteId, that.siteId) && Objects.equals(organizationName, that.organizationName) && phase == that.phase
                && Objects.equals(accessModes, that.accessModes) && accessMode == that.accessMode
                && Objects.equals(memberQuery, that.memberQuery) && Objects.equals(selectedMembers, that.selectedMembers)
                && Objects.equals(members, that.members) && Objects.equals(source, that.source)
                && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ownerId, siteId, revision, organizationName, phase, accessModes, accessMode, memberQuery, canConfirm, selectedMembers,
                members, source, membersLoading, hasMoreMembers, persistent, failure);
    }
}
