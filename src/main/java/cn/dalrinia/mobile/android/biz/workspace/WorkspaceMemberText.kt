/*
 * Builds localized text for a workspace member row: a display name with a numbered fallback, and a
 * subtitle of status phrases joined by a localized separator.
 */
package cn.dalrinia.mobile.android.biz.workspace

import android.content.Context
import cn.dalrinia.mobile.android.R

internal object WorkspaceMemberText {
    /**
     * Trims the nickname; a null or blank one yields the fallback string formatted with index, so
     * a blank nickname at index 3 gives the fallback for 3.
     */
    @JvmStatic
    fun displayName(context: Context, nickname: String?, index: Int): String = nickname?.trim()
        ?.takeIf { it.isNotEmpty() }
        ?: context.getString(R.string.workspace_member_fallback_name, index)

    @JvmStatic
    fun buildSubtitle(
        context: Context,
        seatAssigned: Boolean?,
        pendingSeatRequest: Boolean?,
        missingEnterpriseAuth: Boolean,
        superAdmin: Boolean,
        admin: Boolean,
        current: Boolean,
    ): String {
        // Resource ids are collected in display order and resolved only at the join; a null
        // seatAssigned adds no seat phrase, and super administrator takes precedence over
        // administrator.
        val parts = mutableListOf<Int>()
        seatAssigned?.let {
            parts += if (it) R.string.workspace_member_seat_assigned
            else R.string.workspace_member_seat_unassigned
        }
        if (pendingSeatRequest == true) parts += R.string.workspace_member_seat_pending
        if (missingEnterpriseAuth) parts += R.string.login_pending_identity_enterprise_authentication_required
        if (superAdmin) parts += R.string.workspace_member_super_administrator
        else if (admin) parts += R.string.workspace_member_administrator
        if (current) parts += R.string.workspace_member_current
        val separator = context.getString(R.string.login_workspace_accessibility_separator)
        // When no flag applies, the result is an empty string.
        return parts.joinToString(separator) { context.getString(it) }
    }
}
