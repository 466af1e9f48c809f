package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.dalrinia.mobile.android.biz.chat.message.model.ChatMarkdownBlock

/**
 * A Mermaid code block of an assistant message. Stand-in for the diagram renderer: the diagram's
 * source is shown in a code block once the message stops streaming (renderIfReady), keyed by the
 * message item so a rebind of the same diagram keeps what is shown.
 */
internal class ChatMermaidBlockView(context: Context) : FrameLayout(context) {
    private val codeView = ChatMarkdownCodeBlockView(context)
    private var key: String? = null
    private var block: ChatMarkdownBlock.CodeBlock? = null
    private var rendered: Pair<String?, ChatMarkdownBlock.CodeBlock>? = null

    init {
        addView(codeView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        visibility = GONE
    }

    fun bind(key: String, block: ChatMarkdownBlock.CodeBlock, streaming: Boolean) {
        this.key = key
        this.block = block
        if (rendered?.first != key) visibility = GONE
        if (!streaming) renderIfReady()
    }

    /** Shows the bound diagram unless it is shown already (the owner calls it once streaming ends). */
    fun renderIfReady() {
        val current = block ?: return
        if (rendered == key to current) return
        codeView.bind(current.language, current.code)
        rendered = key to current
        visibility = VISIBLE
    }
}
