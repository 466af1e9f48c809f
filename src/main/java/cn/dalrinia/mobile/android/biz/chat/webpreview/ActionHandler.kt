/*
 * Routes edits from a website settings screen to the adapter's bridge, each tagged with one item
 * id. The section string picks the bridge method: exactly "access" goes to the access variants,
 * and any other value, including an empty or differently cased string, goes to the publication
 * variants. Label, member flag and member removal calls ignore the section. The password
 * visibility and member editing toggles instead change adapter state and re-render from the
 * adapter's cached page state, doing nothing when that state is null.
 */
package cn.dalrinia.mobile.android.biz.chat.webpreview

import cn.dalrinia.mobile.android.base.designsystem.website.WebPageAccessAudience
import com.alibaba.dalrinia.core.WebsiteAccessMode
import unnamed.WebsiteSettingsActions

class ActionHandler(
    val section: String,
    val adapter: WebsiteSettingsAdapter,
    val id: Long,
) : WebsiteSettingsActions {
    override fun updateName(value: String) {
        if (section == "access") adapter.bridge.onAccessNameChanged(id, value) else adapter.bridge.onPublicationNameChanged(id, value)
    }

    override fun updateDescription(value: String) {
        if (section == "access") adapter.bridge.onAccessDescriptionChanged(id, value) else adapter.bridge.onPublicationDescriptionChanged(id, value)
    }

    override fun updateAudience(value: WebPageAccessAudience) {
        // Maps each audience option one-to-one to an access mode; because the when is an
        // exhaustive expression over the enum, adding an audience value fails compilation until it
        // is mapped here.
        val mode = when (value) {
            WebPageAccessAudience.ANYONE_WITH_LINK -> WebsiteAccessMode.ANYONE
            WebPageAccessAudience.DALRINIA_SIGNED_IN -> WebsiteAccessMode.QWEN_WORK_USER
            WebPageAccessAudience.DINGTALK_SIGNED_IN -> WebsiteAccessMode.DING_TALK_USER
            WebPageAccessAudience.DINGTALK_ORGANIZATION_ALL -> WebsiteAccessMode.DING_TALK_ORGANIZATION
            WebPageAccessAudience.ENTERPRISE_ALL -> WebsiteAccessMode.ORGANIZATION
            WebPageAccessAudience.ENTERPRISE_INVITED -> WebsiteAccessMode.INVITED
        }
        if (section == "access") adapter.bridge.onAccessAudienceChanged(id, mode) else adapter.bridge.onPublicationAudienceChanged(id, mode)
    }

    override fun updateLabel(value: String) = adapter.bridge.onLabelChanged(id, value)

    override fun setShowFlag(value: Boolean) {
        adapter.passwordVisible = value
        // Re-render the password row only when it belongs to this item.
        adapter.pageState?.password?.takeIf { it.editingId == id }?.let(adapter::renderPassword)
    }

    override fun removeMember() = adapter.bridge.onRemoveMember(id)

    override fun grantAccess() {
        if (section == "access") adapter.bridge.setAccessMemberStep(id, true) else adapter.bridge.setPublicationMemberStep(id, true)
    }

    override fun setMemberFlag(value: Boolean) = adapter.bridge.onMemberFlagChanged(id, value)

    override fun revokeAccess() {
        if (section == "access") adapter.bridge.onRevokeAccess(id) else adapter.bridge.onRevokePublication(id)
    }

    override fun toggleAccessTab() {
        // The flag is flipped before rendering, so a render that reads it gets the new value; only
        // the current section's state is redrawn, and nothing is drawn when it is null.
        adapter.editingMembers = !adapter.editingMembers
        if (section == "access") adapter.pageState?.access?.let(adapter::renderAccess)
        else adapter.pageState?.publication?.let(adapter::renderPublication)
    }
}
