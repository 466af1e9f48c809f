/*
 * Scrolls the attachment strip: smooth mode glides to the far end, otherwise it jumps to scrollX.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

class ScrollAttachmentsRunnable(
    private val smooth: Boolean,
    private val composer: ChatComposerView,
    private val scrollX: Int
) : Runnable {
    override fun run() {
        if (smooth) {
            val child =
                ChatComposerView.getAttachmentsScroll(composer).getChildAt(0)
            // For example, content 900 wide in a 400-wide view scrolls to 500; a missing child or
            // narrower content clamps to 0.
            val maxScroll = (child?.width ?: 0) - composer.attachmentsScroll.width
            composer.attachmentsScroll.smoothScrollTo(
                if (maxScroll < 0) 0 else maxScroll,
                0
            )
        } else {
            ChatComposerView.getAttachmentsScroll(composer).scrollTo(scrollX, 0)
        }
    }
}
