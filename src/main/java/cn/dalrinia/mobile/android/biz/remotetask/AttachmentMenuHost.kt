package cn.dalrinia.mobile.android.biz.remotetask

import android.view.View
import cn.dalrinia.mobile.android.biz.chat.ui.AttachmentSourceMenu

/**
 * Anchors the attachment menu on the page's composer anchor view.
 */
class AttachmentMenuHost(private val page: RemoteDetailPage) : AttachmentSourceMenu.AnchorHost {
    override val hostView: View get() = page
    override val anchorView: View get() =
        page.composerView.attachmentAnchor

    override fun dismiss() = page.composerView.hideMenu()

    /**
     * gapPx is ignored here. INVISIBLE keeps the input's layout space, so the page does not reflow
     * while the menu is open.
     */
    override fun onMenuVisibilityChanged(open: Boolean, gapPx: Int) {
        // 菜单打开时隐藏输入框（INVISIBLE），关闭后恢复
        page.permissionInput.visibility = if (open) View.INVISIBLE else View.VISIBLE
    }
}
