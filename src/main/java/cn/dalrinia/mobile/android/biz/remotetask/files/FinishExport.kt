/*
 * Ends a local export by passing finish, then close, to releaseAll.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFileExportBridge
import unnamed.releaseAll

internal suspend fun LocalFileExportBridge.completeAwait() {
    releaseAll(this::finish, this::close)
}
