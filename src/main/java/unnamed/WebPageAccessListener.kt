package unnamed

import cn.dalrinia.mobile.android.base.designsystem.website.WebPageAccessAudience

/**
 * What the website access views report to their host: the permission view's audience rows and
 * member chevron, the member picker's search, toggles, paging and confirm, and the password form's
 * switch and text.
 */
interface WebPageAccessListener {
    fun onActionClick()

    /** The member picker's "view selected" action: list only the selected members. */
    fun onShowSelectedMembers()

    /** Opens the member list from the invited-members chevron, and loads its next page. */
    fun onLoadMembers()

    fun onToggleChanged(enabled: Boolean)

    fun onSearchChanged(query: String)

    fun onSwitchChanged(enabled: Boolean)

    fun onTextChanged(text: String)

    fun onAudienceSelected(audience: WebPageAccessAudience)

    /** The member picker's confirm. */
    fun onMembersDone()

    fun onMemberToggled(userId: String)
}

typealias WebPageAccessCallbacks = WebPageAccessListener
