package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.WorkspaceIdentityKind;

import com.alibaba.dalrinia.core.WorkspaceKind;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups the identities a login offers into organization rows, in the order each organization
 * first appears. Team identities of one organization share a row; a personal identity, or a team
 * identity without an organization, has a row of its own.
 */
public final class IdentityTags {
    private IdentityTags() {
    }

    @NonNull
    public static List<IdentityTag> buildTags(@NonNull List<WorkspaceIdentityEntry> entries, @Nullable String selectedId) {
        Map<String, List<WorkspaceIdentityEntry>> groups = new LinkedHashMap<>();
        for (WorkspaceIdentityEntry entry : entries) {
            String key = entry.kind == WorkspaceKind.TEAM && entry.organizationId != null
                    ? "organization:" + entry.organizationId
                    : "identity:" + entry.id;
            List<WorkspaceIdentityEntry> group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            group.add(entry);
        }
        List<IdentityTag> tags = new ArrayList<>(groups.size());
        for (List<WorkspaceIdentityEntry> group : groups.values()) {
            tags.add(toTag(group, selectedId));
        }
        return tags;
    }

    /**
     * The row selects the selected identity when it holds it, else its current identity, else
     * its first selectable one, else its first.
     */
    private static IdentityTag toTag(List<WorkspaceIdentityEntry> group, String selectedId) {
        WorkspaceIdentityEntry first = group.get(0);
        List<String> memberIds = new ArrayList<>(group.size());
        WorkspaceIdentityEntry selected = null;
        WorkspaceIdentityEntry current = null;
        WorkspaceIdentityEntry firstSelectable = null;
        boolean selectable = false;
        for (WorkspaceIdentityEntry entry : group) {
            memberIds.add(entry.id);
            if (entry.id.equals(selectedId)) {
                selected = entry;
            }
            if (entry.isCurrent && current == null) {
                current = entry;
            }
            if (entry.selectable) {
                selectable = true;
                if (firstSelectable == null) {
                    firstSelectable = entry;
                }
            }
        }
        WorkspaceIdentityEntry member = selected != null ? selected
                : current != null ? current
                : firstSelectable != null ? firstSelectable
                : first;
        String identityId = first.kind == WorkspaceKind.TEAM && first.organizationId != null ? first.organizationId : first.id;
        WorkspaceIdentityKind kind = first.kind == WorkspaceKind.PERSONAL ? WorkspaceIdentityKind.PERSONAL : WorkspaceIdentityKind.ENTERPRISE;
        return new IdentityTag(identityId, kind, first.displayName, memberIds, member.id, selected != null, selectable);
    }
}
