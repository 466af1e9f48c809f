/*
 * Closes the held remote file store each time this no-argument action is invoked.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.remotetask.files.RemoteFileStore

internal class RemoteFileStoreCloseAction(store: RemoteFileStore) : () -> Unit {
    private val store = store

    override fun invoke() {
        store.close()
    }
}
