/*
 * Returns the preview bridge's current snapshot directly; unlike the export-bridge helper, it does
 * not suspend.
 */
package cn.dalrinia.mobile.android.biz.remotetask.files

import com.alibaba.dalrinia.core.LocalFilePreviewBridge
import unnamed.Snapshot2

internal fun awaitReadableImageValue(reader: LocalFilePreviewBridge): Snapshot2 = reader.snapshot()
