/*
 * Callback that finishes nothing but closes an optional export lease; null does nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFileExportBridge

private class CloseExportLease(
    private val lease: LocalFileExportBridge?,
) : () -> Unit {
    override fun invoke() {
        lease?.close()
    }
}
