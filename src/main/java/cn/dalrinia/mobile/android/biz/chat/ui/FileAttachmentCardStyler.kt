/*
 * Re-applies a file attachment card's look. It resets the leading thumbnail, rebuilds the card
 * background, and recolours the title, the detail text and the remove icon. The failed flag
 * switches the icon surface and the detail text to error colours.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.imageloading.QWCoverThumbnailView

import unnamed.AttachmentItem

class FileAttachmentCardStyler(
    private val leadingIcon: View,
    private val card: FrameLayout,
    private val composer: ChatComposerView,
    private val failed: Boolean,
    private val leadingIconContainer: FrameLayout,
    private val titleView: TextView,
    private val attachment: AttachmentItem,
    private val detailView: TextView,
    private val removeIcon: ChatAttachmentRemoveIconView
) : () -> Unit {
    override fun invoke() {
        (leadingIcon as? QWCoverThumbnailView)?.reset()
        card.background = ChatComposerView.createEditorBackgroundFor(composer)
        // Only a failed card gets the error surface behind its icon; otherwise the container's
        // background is left as it is.
        if (failed) {
            leadingIconContainer.background =
                composer.createTintedBackground(
                    colorRes = R.color.qw_status_error_surface,
                    radius = 12
                )
        }
        // The title colour follows the attachment phase, while the detail colour depends only on
        // the failed flag.
        titleView.setTextColor(
            composer.context.getColor(composer.getPhaseTextColor(attachment.phase))
        )
        detailView.setTextColor(
            composer.context.getColor(
                if (failed) R.color.qw_status_error else R.color.qw_text_tertiary
            )
        )
        removeIcon.refreshColors()
    }
}
