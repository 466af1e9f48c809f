/*
 * Maps a segment to its text; any segment that is not a TextSegment throws ClassCastException.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

object DraftTextSelector : (ChatComposerSegment) -> CharSequence {
    override fun invoke(segment: ChatComposerSegment): CharSequence {
        return (segment as ChatComposerSegment.TextSegment).text
    }
}
