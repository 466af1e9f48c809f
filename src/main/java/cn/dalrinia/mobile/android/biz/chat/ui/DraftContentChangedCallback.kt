/*
 * Forwards each draft change, with its segments and plain-text length, to
 * ChatComposerView.dispatchDraftChanged for the bound composer.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

class DraftContentChangedCallback(
    private val composer: ChatComposerView
) : (List<ChatComposerSegment>, Long) -> Unit {
    override fun invoke(
        segments: List<ChatComposerSegment>,
        plainTextLength: Long,
    ) {
        ChatComposerView.dispatchDraftChanged(composer, segments, plainTextLength)
    }
}
