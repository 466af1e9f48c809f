package unnamed

import cn.dalrinia.mobile.android.base.designsystem.website.WebPageAccessAudience

/**
 * The permission view's options: one row per audience, the selected one, and the invited member
 * count its member chevron shows. The Java view reads the fields directly.
 */
data class WebPageAccessState(
    @JvmField val options: List<WebPageAccessAudienceOption>,
    @JvmField val selectedAudience: WebPageAccessAudience?,
    @JvmField val selectedMemberCount: Int,
    @JvmField val detail: WebPageAccessDetailState,
)

typealias WebPageAccessOptionsState = WebPageAccessState
