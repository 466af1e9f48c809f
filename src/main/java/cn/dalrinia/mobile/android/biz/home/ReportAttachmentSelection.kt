/*
 * Resolves attachment names on the IO dispatcher, then logs a successful pick to analytics on the
 * caller's context.
 */
package cn.dalrinia.mobile.android.biz.home

import android.content.ContentResolver
import android.net.Uri

import com.alibaba.dalrinia.core.ChatAnalyticsBridge
import com.alibaba.dalrinia.core.ChatAttachmentPickOutcome
import com.alibaba.dalrinia.core.ChatAttachmentType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 附件解析放到 IO 线程。
internal suspend fun reportAttachmentSelection(
    analytics: ChatAnalyticsBridge,
    attachmentType: ChatAttachmentType,
    uris: List<Uri>,
    fragment: HomeFragment,
    fallbackName: String,
    resolver: ContentResolver,
) {
    // resolveAttachmentNames receives the fallback name, the resolver and the URIs and yields a
    // format and name pair. The caller suspends until it returns.
    val (fileFormat, fileName) = withContext(Dispatchers.IO) {
        fragment.resolveAttachmentNames(fallbackName, resolver, uris)
    }
    // The outcome is always SUCCESS, and selectionCount is the size of the URI list; for example,
    // three URIs report 3.
    analytics.onAttachmentPickResult(
        attachmentType = attachmentType,
        outcome = ChatAttachmentPickOutcome.SUCCESS,
        selectionCount = uris.size,
        fileFormat = fileFormat,
        fileName = fileName,
    )
}
