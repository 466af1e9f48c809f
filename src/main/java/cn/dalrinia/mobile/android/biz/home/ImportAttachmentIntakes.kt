/*
 * Turns each importable Uri into a checked attachment action, in input order. Every Uri shares the
 * same type and fallback name, and an empty list yields an empty result.
 */
package cn.dalrinia.mobile.android.biz.home

import android.net.Uri
import cn.dalrinia.mobile.android.biz.chat.adapter.AndroidAttachmentCandidateFactory
import cn.dalrinia.mobile.android.biz.chat.adapter.AttachmentAction
import com.alibaba.dalrinia.core.ChatAttachmentType

private suspend fun importAttachmentIntakes(
    importable: List<Uri>,
    factory: AndroidAttachmentCandidateFactory,
    attachmentType: ChatAttachmentType,
    fallbackName: String,
): List<AttachmentAction> = importable.map { uri ->
    factory.createChecked(uri, attachmentType, fallbackName)
}
