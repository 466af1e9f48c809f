/*
 * Rebuilds the attachment card background and a tinted grabber background with radius 3, then lets
 * the menu sheet run its pending actions once the backgrounds are set.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.view.View
import android.widget.LinearLayout

import cn.dalrinia.mobile.android.R

class AttachmentMenuStyler(
    private val card: LinearLayout,
    private val composer: ChatComposerView,
    private val grabber: View,
    private val menuSurface: ComposerPlusMenuSheet
) : () -> Unit {
    override fun invoke() {
        card.background = ChatComposerView.createAttachmentBackgroundFor(composer)
        grabber.background =
            composer.createTintedBackground(R.color.qw_border_medium, 3)
        menuSurface.runPendingActions()
    }
}
