/*
 * Drives a preview view from a bridge's stream of revisioned updates, with each wait routed
 * through the view's awaitUpdate.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DocumentFilePreviewBridge
import com.alibaba.dalrinia.core.DocumentFilePreviewPhase
import unnamed.DocumentUpdate

// Applies bridge updates one after another until the preview reports CLOSED.
private suspend fun collectDocument(
    initial: DocumentUpdate,
    view: RemoteFilePreviewView,
    bridge: DocumentFilePreviewBridge,
) {
    // The initial update only seeds the cursor; its content is not applied here.
    var cursor = initial.revision

    var current = RemoteFilePreviewView.awaitUpdate(view) {
        bridge.awaitDocumentFilePreviewUpdate(cursor)
    }
    while (true) {
        // maxOf keeps the cursor from moving backward: with the cursor at 7, an update with
        // revision 5 leaves it at 7.
        cursor = maxOf(cursor, current.revision)
        RemoteFilePreviewView.applyUpdate(view, current)
        // The CLOSED update is applied before returning, so the view shows its final state.
        if (current.phase == DocumentFilePreviewPhase.CLOSED) return
        current = RemoteFilePreviewView.awaitUpdate(view) {
            bridge.awaitDocumentFilePreviewUpdate(cursor)
        }
    }
}
