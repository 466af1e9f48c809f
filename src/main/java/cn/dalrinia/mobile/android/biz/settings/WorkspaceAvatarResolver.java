/*
 * Turns a settings workspace into avatar display data: an initial, a theme and a scale. The
 * workspace becomes an AccountType, which the bridge's workspaceAvatar call resolves into an
 * initial and a theme. The theme is then mapped onto the design-system enum. A blank enterprise
 * organization id or any exception from these steps yields the fallback avatar instead.
 */
package cn.dalrinia.mobile.android.biz.settings;

import cn.dalrinia.mobile.android.base.designsystem.theme.QWWorkspaceAvatarTheme;

import com.alibaba.dalrinia.core.AccountType;
import com.alibaba.dalrinia.core.Qw_ffiKt;
import com.alibaba.dalrinia.core.WorkspaceAvatarTheme;

import kotlin.text.StringsKt;

import android.annotation.NonNull;
import unnamed.Unreachable;
import unnamed.WorkspaceAvatar;
import unnamed.WorkspaceAvatarUi;

/**
 * Converts workspace identities into avatar display data.
 */
public final class WorkspaceAvatarResolver {
    /**
     * Enterprise avatars are drawn at 0.8 of full size. Personal and fallback avatars use
     * PERSONAL_SCALE.
     */
    public static final float ENTERPRISE_SCALE = 0.8f;
    public static final float PERSONAL_SCALE = 1.0f;
    @NonNull
    public static final WorkspaceAvatarResolver INSTANCE = new WorkspaceAvatarResolver();

    public WorkspaceAvatarResolver() {
    }

    /**
     * A personal workspace needs only its display name, while an enterprise workspace also needs
     * an organization id.
     */
    @NonNull
    public final WorkspaceAvatarUi resolveAvatar(@NonNull SettingsWorkspace workspace) {
        AccountType accountType;
        switch (workspace.kind) {
            case PERSONAL -> accountType = new AccountType.Personal(workspace.displayName);
            case ENTERPRISE -> {
                String organizationId = workspace.organizationId;
                // A missing or whitespace-only organization id returns the fallback without
                // calling the bridge.
                if (organizationId == null || StringsKt.isBlank(organizationId)) {
                    return fallbackAvatar();
                }
                accountType = new AccountType.Enterprise(
                        workspace.displayName,
                        organizationId
                );
            }
            default -> {
                Unreachable.fail();
                return null;
            }
        }
        // The catch also covers toAvatarTheme, so a failure in the bridge call or in the theme
        // mapping both return the fallback.
        try {
            WorkspaceAvatar avatar = Qw_ffiKt.workspaceAvatar(accountType);
            return new WorkspaceAvatarUi(
                    avatar.initial,
                    toAvatarTheme(avatar.theme),
                    workspace.kind == SettingsWorkspace.Kind.ENTERPRISE
                            ? ENTERPRISE_SCALE
                            : PERSONAL_SCALE
            );
        } catch (Exception exception) {
            return fallbackAvatar();
        }
    }

    /**
     * The fallback shows "?" with no theme at personal scale. Callers must therefore accept a null
     * theme.
     */
    public final WorkspaceAvatarUi fallbackAvatar() {
        return new WorkspaceAvatarUi(
                "?",
                null,
                PERSONAL_SCALE
        );
    }

    /**
     * Maps each of the nine bridge themes one-to-one onto the design-system theme, and sends any
     * other value to Unreachable.fail.
     */
    public final QWWorkspaceAvatarTheme toAvatarTheme(WorkspaceAvatarTheme theme) {
        switch (theme) {
            case PERSONAL -> {
                return QWWorkspaceAvatarTheme.PERSONAL;
            }
            case PRESET01 -> {
                return QWWorkspaceAvatarTheme.PRESET_01;
            }
            case PRESET02 -> {
                return QWWorkspaceAvatarTheme.PRESET_02;
            }
            case PRESET03 -> {
                return QWWorkspaceAvatarTheme.PRESET_03;
            }
            case PRESET04 -> {
                return QWWorkspaceAvatarTheme.PRESET_04;
            }
            case PRESET05 -> {
                return QWWorkspaceAvatarTheme.PRESET_05;
            }
            case PRESET06 -> {
                return QWWorkspaceAvatarTheme.PRESET_06;
            }
            case PRESET07 -> {
                return QWWorkspaceAvatarTheme.PRESET_07;
            }
            case PRESET08 -> {
                return QWWorkspaceAvatarTheme.PRESET_08;
            }
            default -> {
                Unreachable.fail();
                return null;
            }
        }
    }
}
