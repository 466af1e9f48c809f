package unnamed;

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

    boolean isProfilePageVisible(@Nullable2 WorkspaceKind workspaceType);

    void shutdown();

    void profileOrganizationClicked(@Nullable2 WorkspaceKind workspaceType);

    boolean isPrivacyPageVisible(@NonNull3 PrivacyPageState state);

    boolean appearanceSwitchClicked(@NonNull3 SettingsAppearance fromAppearance, @NonNull3 SettingsAppearance toAppearance);

    boolean permissionGoClicked(@NonNull3 SettingsPermissionType permissionType,
            @NonNull3 SettingsPermissionStatus displayStatus, boolean isCliff);
}
