/*
 * Checks whether inputReceipts holds the id after converting it from ULong to Long.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import kotlin.ULong

internal fun RustScheduledTaskWorkspaceAdapter.hasInputReceipt(id: ULong): Boolean =
    inputReceipts.contains(id.toLong())
