package unnamed;

import com.alibaba.dalrinia.core.DesktopWebsitePermissionFailure;
import com.alibaba.dalrinia.core.DesktopWebsitePermissionPhase;
import com.alibaba.dalrinia.core.WebsiteAccessMode;

import java.util.List;
import java.util.Objects;

/**
 * A desktop website's access permission as the core reports it, in the order
 * WebsitePermissionConverter reads it: the site, its expiry and title, where granting stands, the
 * access modes offered and chosen, the message shown, the members allowed and denied, where the
 * request came from, three flags and the failure if any.
 */
public final class WebsitePermission {
    public final String id;
    public final String domain;
    public final long expiresAt;
    public final String title;
    public final DesktopWebsitePermissionPhase phase;
    public final List<WebsiteAccessMode> accessModes;
    public final WebsiteAccessMode mode;
    public final String message;
    public final boolean enabled;
    public final List<WebsitePublicationMember> allowedMembers;
    public final List<WebsitePublicationMember> deniedMembers;
    public final String source;
    public final boolean locked;
    public final boolean remember;
    public final boolean persistent;
    @Nullable2
    public final DesktopWebsitePermissionFailure failure;

    public WebsitePermission(String id, String domain, long expiresAt, String title,
            DesktopWebsitePermissionPhase phase, List<WebsiteAccessMode> accessModes, WebsiteAccessMode mode,
            String message, boolean enabled, List<WebsitePublicationMember> allowedMembers,
            List<WebsitePublicationMember> deniedMembers, String source, boolean locked, boolean remember,
            boolean persistent, @Nullable2 DesktopWebsitePermissionFailure failure) {
        this.id = id;
        this.domain = domain;
        this.expiresAt = expiresAt;
        this.title = title;
        this.phase = phase;
        this.accessModes = accessModes;
        this.mode = mode;
        this.message = message;
        this.enabled = enabled;
        this.allowedMembers = allowedMembers;
        this.deniedMembers = deniedMembers;
        this.source = source;
        this.locked = locked;
        this.remember = remember;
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
        return expiresAt == that.expiresAt && enabled == that.enabled && locked == that.locked
                && remember == that.remember && persistent == that.persistent && Objects.equals(id, that.id)
                && Objects.equals(domain, that.domain) && Objects.equals(title, that.title) && phase == that.phase
                && Objects.equals(accessModes, that.accessModes) && mode == that.mode
                && Objects.equals(message, that.message) && Objects.equals(allowedMembers, that.allowedMembers)
                && Objects.equals(deniedMembers, that.deniedMembers) && Objects.equals(source, that.source)
                && Objects.equals(failure, that.failure);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, domain, expiresAt, title, phase, accessModes, mode, message, enabled, allowedMembers,
                deniedMembers, source, locked, remember, persistent, failure);
    }
}
