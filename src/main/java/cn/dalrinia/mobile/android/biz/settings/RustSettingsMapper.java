/*
 * Converts the settings screen's analytics enums to the core's types one value at a time, matching
 * each constant by name. A whole permission map is converted by mapping the key and the value of
 * each entry. Workspace kind is the one case not matched by name: PERSONAL stays PERSONAL and
 * every other kind becomes TEAM.
 */
package cn.dalrinia.mobile.android.biz.settings;

import com.alibaba.dalrinia.core.SettingsAppearance;
import com.alibaba.dalrinia.core.SettingsPermissionStatus;
import com.alibaba.dalrinia.core.SettingsPermissionType;
import com.alibaba.dalrinia.core.WorkspaceKind;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps the settings screen's analytics values onto the core's settings types for
 * RustSettingsRecorder. The two sides name the same cases; an enterprise workspace is the core's
 * TEAM kind.
 */
final class RustSettingsMapper {
    private RustSettingsMapper() {
    }

    static WorkspaceKind toRustKind(SettingsWorkspace.Kind kind) {
        return kind == SettingsWorkspace.Kind.PERSONAL ? WorkspaceKind.PERSONAL : WorkspaceKind.TEAM;
    }

    static SettingsAppearance toRustAppearance(SettingsAnalyticsAppearance appearance) {
        // valueOf needs a core constant with exactly the same name; otherwise it throws
        // IllegalArgumentException, and a null argument throws NullPointerException.
        return SettingsAppearance.valueOf(appearance.name());
    }

    static SettingsPermissionType toRustPermission(SettingsAnalyticsPermission permission) {
        return SettingsPermissionType.valueOf(permission.name());
    }

    static SettingsPermissionStatus toRustPermissionStatus(SettingsAnalyticsPermissionStatus status) {
        return SettingsPermissionStatus.valueOf(status.name());
    }

    /** Keeps the caller's order of permissions. */
    static Map<SettingsPermissionType, SettingsPermissionStatus> toRustPermissions(
            Map<SettingsAnalyticsPermission, ? extends SettingsAnalyticsPermissionStatus> permissions) {
        // Names map one to one, so distinct keys stay distinct and the result has as many entries
        // as the input.
        Map<SettingsPermissionType, SettingsPermissionStatus> mapped = new LinkedHashMap<>();
        for (Map.Entry<SettingsAnalyticsPermission, ? extends SettingsAnalyticsPermissionStatus> entry
                : permissions.entrySet()) {
            mapped.put(toRustPermission(entry.getKey()), toRustPermissionStatus(entry.getValue()));
        }
        return mapped;
    }
}
