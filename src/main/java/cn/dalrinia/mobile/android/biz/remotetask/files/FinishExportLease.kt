/*
 * Callback that finishes an optional export lease; a null lease does nothing.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFileExportBridge

private class FinishExportLease(
    private val lease: LocalFileExportBridge?,
) : () -> Unit {
    override fun invoke() {
        lease?.finish()
    }
}
