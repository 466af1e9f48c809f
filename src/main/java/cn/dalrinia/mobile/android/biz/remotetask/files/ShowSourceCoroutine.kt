package cn.dalrinia.mobile.android.biz.remotetask.files

import cn.dalrinia.mobile.android.biz.filepreview.SourceCodeView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Splits the lines on Dispatchers.Default, then applies them only if the view's version has not
 * changed meanwhile.
 */
private suspend fun showSourceCoroutine(
    version: Long,
    previewView: RemoteFilePreviewView,
    sourceView: SourceCodeView,
    snapshot: SourceSnapshot,
) {
    val lines = withContext(Dispatchers.Default) { loadLines(snapshot) }
    // A stale result from an earlier version is dropped.
    if (version == previewView.currentVersion()) sourceView.setSource(snapshot.text, snapshot.language, lines)
}
