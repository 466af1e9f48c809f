/*
 * Suspends while the PDF view opens the token against the store.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

internal suspend fun openPdf(view: RemotePdfPreviewView, token: String, store: RemoteFileStore) {
    view.open(token, store)
}
