/*
 * Adapts the remote home surface to the attachment source menu's anchor host, with the composer as
 * the menu's input view and anchor.
 */
package cn.dalrinia.mobile.android.biz.home.remote

import android.view.View
import cn.dalrinia.mobile.android.biz.chat.ui.AttachmentSourceMenu

/** 把远程输入区锚点和二级页状态接给附件来源菜单。 */
class AttachmentSourceBridge(
    private val surface: HomeRemoteSurface,
) : AttachmentSourceMenu.AnchorHost {

    override fun getInputView(): View {
        return surface.composer
    }

    override fun getAttachmentAnchor(): View {
        return surface.composer.attachmentAnchor
    }

    /**
     * Dismissing the menu only hides the composer keyboard here.
     */
    override fun dismissAttachmentMenu() {
        surface.composer.dismissKeyboard()
    }

    /**
     * The y offset is ignored; INVISIBLE keeps the content layout's space rather than collapsing
     * it.
     */
    override fun updateSecondaryVisibility(hasSecondary: Boolean, y: Int) {
        surface.contentLayout.visibility = if (hasSecondary) View.INVISIBLE else View.VISIBLE
    }
}
