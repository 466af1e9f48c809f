package cn.dalrinia.mobile.android.biz.workspace

import cn.dalrinia.mobile.android.base.designsystem.theme.QWWorkspaceAvatarTheme
import unnamed.WorkspaceIdentityAvatar
import unnamed.WorkspaceIdentityAvatarUi

/**
 * The avatar a workspace choice shows: the identity's own initial and theme, drawn smaller for a
 * team as the settings' workspace avatars are; an identity without one shows the "?" fallback.
 */
internal object WorkspaceAvatars {
    private const val TEAM_SCALE = 0.8f
    private const val PERSONAL_SCALE = 1.0f

    fun resolve(
        kind: WorkspaceChoice.Kind,
        displayName: String,
        organizationId: String?,
        avatar: WorkspaceIdentityAvatar?,
    ): WorkspaceIdentityAvatarUi {
        val scale = if (kind == WorkspaceChoice.Kind.TEAM) TEAM_SCALE else PERSONAL_SCALE
        if (avatar == null) return WorkspaceIdentityAvatarUi("?", null, scale)
        return WorkspaceIdentityAvatarUi(avatar.initial, QWWorkspaceAvatarTheme.valueOf(avatar.theme.name), scale)
    }
}
