/*
 * Immutable-reference record of an organization group: id, kind, uri, name, member list, version
 * counter, location and enabled flag. Every field takes part in equals, hashCode and toString.
 * Each reference field is compared null-safely, so two groups with null names can still be equal.
 */
package unnamed;

import com.alibaba.dalrinia.core.WorkspaceKind;

import java.util.Objects;
import java.util.List;

/**
 * A record the core exchanges; the fields are in the order WorkspaceRecordConverter writes them.
 * Compared by value.
 */
public final class WorkspaceOrganizationGroup {
    public final String id;
    public final WorkspaceKind kind;
    public final String uri;
    public final String name;
    /**
     * The list is stored as passed in, not copied. Equality therefore follows the list's own
     * equals, which for standard lists means the same elements in the same order. Later changes to
     * that list show through this record and alter its hash.
     */
    public final List<String> members;
    public final long version;
    public final String location;
    public final boolean enabled;

    public WorkspaceOrganizationGroup(String id, WorkspaceKind kind, String uri, String name, List<String> members, long version, String location, boolean enabled) {
        this.id = id;
        this.kind = kind;
        this.uri = uri;
        this.name = name;
        this.members = members;
        this.version = version;
        this.location = location;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WorkspaceOrganizationGroup)) {
            return false;
        }
        WorkspaceOrganizationGroup that = (WorkspaceOrganizationGroup) other;
        // version and enabled are primitives and are compared with ==. Kind goes through
        // Objects.equals like the other references.
        return Objects.equals(id, that.id) && Objects.equals(kind, that.kind) && Objects.equals(uri, that.uri) && Objects.equals(name, that.name) && Objects.equals(members, that.members) && version == that.version && Objects.equals(location, that.location) && enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, kind, uri, name, members, version, location, enabled);
    }

    @Override
    public String toString() {
        // Fields print in declaration order, and a null field prints as the text null.
        return "WorkspaceOrganizationGroup(id=" + id + ", kind=" + kind + ", uri=" + uri + ", name=" + name + ", members=" + members + ", version=" + version + ", location=" + location + ", enabled=" + enabled + ')';
    }
}
