/*
 * Declares the calls the settings screens make for page visits, clicks and switches. The boolean
 * results come from the implementation, and this interface gives them no meaning of its own.
 * Workspace-kind arguments may be null, but privacy, appearance and permission arguments may not.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.SettingsAppearance;
import com.alibaba.dalrinia.core.SettingsPermissionStatus;
import com.alibaba.dalrinia.core.SettingsPermissionType;
import com.alibaba.dalrinia.core.WorkspaceKind;

/** The settings screens' analytics: page visits, clicks and switches, reported to the core. */
public interface SettingsBridgeApi {
    void aboutClicked();

    void profileEditClicked();

    void privacyPageClosed();

    void profilePageClosed();

    boolean logoutClicked(boolean accessToken);

    boolean isProfilePageVisible(@Nullable WorkspaceKind workspaceType);

    void shutdown();

    void profileOrganizationClicked(@Nullable WorkspaceKind workspaceType);

    boolean isPrivacyPageVisible(@NonNull PrivacyPageState state);

    boolean appearanceSwitchClicked(@NonNull SettingsAppearance fromAppearance, @NonNull SettingsAppearance toAppearance);

    /**
     * Takes the permission's type, the status shown for it and the isCliff flag together in one
     * call.
     */
    boolean permissionGoClicked(@NonNull SettingsPermissionType permissionType,
            @NonNull SettingsPermissionStatus displayStatus, boolean isCliff);
}
