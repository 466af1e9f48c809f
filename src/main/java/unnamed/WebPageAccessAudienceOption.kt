package unnamed

import cn.dalrinia.mobile.android.base.designsystem.website.WebPageAccessAudience

/**
 * One audience row of the permission view. A row that starts a new section gets a divider before
 * it; a row that can manage members shows the invited-members chevron.
 */
data class WebPageAccessAudienceOption(
    @JvmField val audience: WebPageAccessAudience,
    @JvmField val startsNewSection: Boolean = false,
    @JvmField val canManageMembers: Boolean = false,
)
