/*
 * Runs one plus-menu choice when invoked. It clears editor focus, then forwards the item to the
 * composer's listener, either as a feature destination or as an attachment source.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

class AttachmentMenuItemHandler(
    private val composer: ChatComposerView,
    private val openingListener: ChatComposerView.Listener,
    private val item: ChatComposerPlusMenuItem
) : () -> Unit {
    override fun invoke() {
        ChatComposerView.clearEditorFocus(composer)
        // Focus is already cleared by now, even when the action is dropped. The action is dropped
        // if the listener differs from the one captured when the menu opened, the composer has
        // left the window, or the attachment menu is unavailable.
        if (composer.listener !== openingListener || !composer.isAttachedToWindow || !composer.attachmentMenuAvailable) {
            return
        }
        when (item) {
            is ChatComposerPlusMenuItem.ChatComposerFeatureAction -> {
                composer.listener?.onFeatureSelected(item.destination)
            }
            is ChatComposerPlusMenuItem.ChatComposerAttachmentAction -> {
                // If the plus menu is disabled, an attachment action only dismisses the menu, and
                // only when attachments are locked; otherwise nothing is sent.
                when {
                    composer.plusMenuEnabled -> {
                        composer.listener?.onAttachmentSourcePicked(item.source)
                    }
                    composer.attachmentsLocked -> {
                        composer.listener?.onMenuDismissed()
                    }
                }
            }
        }
    }
}
