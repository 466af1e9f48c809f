/*
 * Lets the parser fill a (String, String?) function slot; a null title is passed straight through,
 * and parse's result, including null, comes back unchanged.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import unnamed.ChatMarkdownFileReference
import unnamed.ChatMarkdownFileReferenceParser

/** Forwards Markdown file reference parsing to [ChatMarkdownFileReferenceParser.parse]. */
internal class ParseFileReferenceRef(private val receiver: ChatMarkdownFileReferenceParser) :
    (String, String?) -> ChatMarkdownFileReference? {
    override fun invoke(href: String, title: String?): ChatMarkdownFileReference? =
        receiver.parse(href, title)
}
