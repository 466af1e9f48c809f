/*
 * Reports whether any Uri's provider-reported size exceeds the maximum. With a maximum of 10, a
 * size of 11 is oversized, but a size of 10 is not.
 */
package cn.dalrinia.mobile.android.biz.home

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import com.alibaba.dalrinia.core.getMaximumAttachmentBytes

private suspend fun hasOversizedAttachment(uris: List<Uri>, resolver: ContentResolver): Boolean {
    val maximum = getMaximumAttachmentBytes()
    // A zero maximum disables the check.
    if (maximum == 0uL) return false
    return uris.any { uri ->
        runCatching {
            // A null cursor, an empty cursor, a missing SIZE column or a thrown query all count as
            // not oversized.
            resolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
                cursor.moveToFirst() && cursor.getColumnIndex(OpenableColumns.SIZE)
                    .let { it >= 0 && cursor.getLong(it).toULong() > maximum }
            } ?: false
        }.getOrDefault(false)
    }
}
