/*
 * Adapts the session creator's parse into a function that maps a payload JSON string and an
 * optional event object to a file reference.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import unnamed.ChatMarkdownFileReference
import unnamed.QwSessionCreator

internal class RemoteDetailPageAdapter9(private val receiver: QwSessionCreator) :
    (String, String?) -> ChatMarkdownFileReference {
    /**
     * A null eventObject is passed to parse as is.
     */
    override fun invoke(clientPayloadJson: String, eventObject: String?): ChatMarkdownFileReference = receiver.parse(clientPayloadJson, eventObject)
}
