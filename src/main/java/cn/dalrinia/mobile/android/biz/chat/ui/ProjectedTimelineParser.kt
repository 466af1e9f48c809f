/*
 * Forwards the previous string and the nullable raw string, in that order, to the creator's parse
 * and returns the resulting ChatMarkdownFileReference.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import unnamed.ChatMarkdownFileReference
import unnamed.QwSessionCreator

/** 投影时间线行解析 Markdown 文件引用。 */
internal class ProjectedTimelineParser(
    private val creator: QwSessionCreator,
) : (String, String?) -> ChatMarkdownFileReference {
    override fun invoke(previous: String, raw: String?): ChatMarkdownFileReference = creator.parse(previous, raw)
}
