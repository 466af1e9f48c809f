/*
 * Hands a release action, then a close action, for one export-bridge lease to
 * InternalSession.releaseAll.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFileExportBridge

import unnamed.InternalSession

private fun releaseSavedLease(lease: LocalFileExportBridge) {
  InternalSession.releaseAll(
    ReleaseLeaseAction(lease),
    CloseLeaseAction(lease),
  )
}
