/*
 * A suspending extension that simply calls the bridge's drain.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.DocumentFilePreviewBridge

private suspend fun DocumentFilePreviewBridge.drainAwait() {
    this.drain()
}
