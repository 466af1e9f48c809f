/*
 * Prepares source lines on the Default dispatcher, then shows them only if the preview version is
 * unchanged after preparation finishes.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.biz.filepreview.SourceCodeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DocumentFilePreview as SourceSnapshot

internal suspend fun showSourceCoroutine(
    version: Long,
    previewView: RemoteFilePreviewView,
    sourceView: SourceCodeView,
    snapshot: SourceSnapshot,
) {
    val lines = withContext(Dispatchers.Default) { prepareSourceLines(snapshot) }
    if (version == previewView.currentVersion) sourceView.setSource(snapshot.markdown, snapshot.language, lines)
}
