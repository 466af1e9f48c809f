/*
 * Derives an extension label and a size-bucket label for a picked attachment by reading only the
 * display name and size metadata of the first URI from the content resolver.
 */
package cn.dalrinia.mobile.android.biz.home

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns

private fun HomeFragment.readAttachmentLabels(
    fallbackName: String?,
    resolver: ContentResolver,
    uris: List<Uri>,
): Pair<String, String> {
    // 只读取文件名与大小元数据，不打开正文流；查询失败时忽略异常。
    var displayName: String? = null
    var sizeBytes: Long? = null
    // Any exception, including an empty uris list making first() throw, is swallowed, so both
    // labels fall back to unknown metadata.
    runCatching {
        resolver.query(
            uris.first(),
            arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null,
            null,
            null,
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                    // A name that trims to an empty string is kept and still beats fallbackName
                    // below.
                    displayName = cursor.getString(nameIndex)?.trim()
                }
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                    // A negative size, for example -1, is treated the same as a missing size.
                    sizeBytes = cursor.getLong(sizeIndex).takeIf { it >= 0L }
                }
            }
        }
    }
    // fallbackName is used only when the provider gave no name; a null fallback becomes an empty
    // string.
    val extension = (displayName ?: fallbackName.orEmpty()).extensionFromName()
    val sizeBucket = sizeBucket(sizeBytes)
    return extension to sizeBucket
}
