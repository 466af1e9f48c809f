/*
 * Adapts a menu selection callback to ChatComposerView.syncAttachmentMenu. It passes the shared
 * mutable dialog reference, the composer and the listener that was current when the menu opened.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.internal.Ref

class AttachmentMenuSelectHandler(
    private val displayedDialog: Ref.ObjectRef<BottomSheetDialog>,
    private val composer: ChatComposerView,
    private val openingListener: ChatComposerView.Listener
) : (ChatComposerPlusMenuItem) -> Unit {
    override fun invoke(item: ChatComposerPlusMenuItem) {
        ChatComposerView.syncAttachmentMenu(
            displayedDialog = displayedDialog,
            composer = composer,
            openingListener = openingListener,
            item = item,
        )
    }
}
