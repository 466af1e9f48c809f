/*
 * Binds one file to a preview callback, giving a no-argument action that passes that same stored
 * file each time it is invoked.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import unnamed.ChatMessageFile

internal class OpenFilePreviewAction(
    private val openFilePreview: (unnamed.ChatMessageFile) -> Unit,
    private val previewFile: unnamed.ChatMessageFile
) : () -> Unit {
    override fun invoke() {
        openFilePreview(previewFile)
    }
}
