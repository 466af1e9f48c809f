/*
 * Holds permission statuses and compares them by map contents, so two states built from equal maps
 * are equal.
 */
package unnamed;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.SettingsPermissionStatus;
import com.alibaba.dalrinia.core.SettingsPermissionType;

import java.util.Map;
import java.util.Objects;

/** What the privacy page shows when it becomes visible: the status of each permission. */
public final class PrivacyPageState {
    @NonNull
    public final Map<SettingsPermissionType, SettingsPermissionStatus> permissions;

    public PrivacyPageState(@NonNull Map<SettingsPermissionType, SettingsPermissionStatus> permissions) {
        this.permissions = permissions;
    }

    @Override
    public boolean equals(Object other) {
        // Equality delegates to Map.equals: the same keys mapped to equal statuses, whatever the
        // map implementation or order.
        return this == other || (other instanceof PrivacyPageState && permissions.equals(((PrivacyPageState) other).permissions));
    }

    @Override
    public int hashCode() {
        // Objects.hash over one element gives 31 plus the map's hash, which agrees with equals.
        return Objects.hash(permissions);
    }
}
