/*
 * Exposes the markdown projection renderer as a stateless function object, passing message id,
 * revision, content and streaming flag through unchanged and returning its ChatMarkdownProjection.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import com.alibaba.dalrinia.core.renderProjectMessageMarkdown as chatProjectMessageMarkdown
import unnamed.ChatMarkdownProjection

internal object RemoteDetailProjector : (String, ULong, String, Boolean) -> ChatMarkdownProjection {
    override fun invoke(
        messageId: String,
        revision: ULong,
        content: String,
        streaming: Boolean,
    ): ChatMarkdownProjection = chatProjectMessageMarkdown(messageId, revision, content, streaming)
}
