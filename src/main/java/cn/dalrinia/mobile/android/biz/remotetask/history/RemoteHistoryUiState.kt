package cn.dalrinia.mobile.android.biz.remotetask.history

import unnamed.RemoteHistoryRow

/**
 * What the sidebar shows of the remote computers' task history: the rows, the loading and refresh
 * flags, the devices whose reads failed (retried one by one), whether the devices list failed,
 * and the selected, open and failed-to-open rows. The default is the empty, idle state.
 */
data class RemoteHistoryUiState(
    val rows: List<RemoteHistoryRow> = emptyList(),
    val loading: Boolean = false,
    val initialReadFinished: Boolean = false,
    val refreshing: Boolean = false,
    val hasNextPage: Boolean = false,
    val failedDeviceIds: List<String> = emptyList(),
    val showDevicesErrorPlaceholder: Boolean = false,
    val restoringAnchor: Boolean = false,
    val selectedRowKey: String? = null,
    val detailVisible: Boolean = false,
    val openFailureRowKey: String? = null,
    /** The history observation failed; the rows stay as last read until a refresh. */
    val observationFailed: Boolean = false,
)
