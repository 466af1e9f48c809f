package cn.dalrinia.mobile.android.biz.remotetask

import android.view.View
import cn.dalrinia.mobile.android.biz.chat.ui.AttachmentSourceMenu

/**
 * Anchors the attachment menu on the page's composer anchor view.
 */
class AttachmentMenuHost(private val page: RemoteDetailPage) : AttachmentSourceMenu.AnchorHost {
    override fun getInputView(): View = page
    override fun getAttachmentAnchor(): View =
        page.composerView.attachmentAnchor

    override fun dismissAttachmentMenu() = page.composerView.hideMenu()

    /**
     * y is ignored here. INVISIBLE keeps the input's layout space, so the page does not reflow
     * while the menu is open.
     */
    override fun updateSecondaryVisibility(open: Boolean, y: Int) {
        // 菜单打开时隐藏输入框（INVISIBLE），关闭后恢复
        page.inputView.visibility = if (open) View.INVISIBLE else View.VISIBLE
    }
}
