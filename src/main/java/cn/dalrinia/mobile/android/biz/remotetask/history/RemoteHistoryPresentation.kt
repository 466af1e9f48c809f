/*
 * Maps a bridge history snapshot into RemoteHistoryUiState and supplies helpers for the list:
 * run-state checks, row keys and action lists. Row keys prefix the target id and the session id
 * with their UTF-8 byte counts. For example, target "ab" and session "x1" give "remote:2:ab2:x1",
 * so different id pairs cannot join into the same key.
 */
package cn.dalrinia.mobile.android.biz.remotetask.history

import cn.dalrinia.mobile.android.biz.remotetask.id
import com.alibaba.dalrinia.core.DesktopRemoteRunState
import com.alibaba.dalrinia.core.RemoteSessionState
import unnamed.DesktopRemoteHistorySnapshot
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTaskActions
import unnamed.RemoteHistoryRow

/**
 * 远端历史展示效果：运行态判定、行键构建、会话操作列表与状态映射。
 */
internal fun DesktopRemoteRunState.isRunningState(): Boolean =
    this == DesktopRemoteRunState.RUNNING || this == DesktopRemoteRunState.STARTING

/**
 * remoteHistoryRowKey 输出远端历史列表稳定行键，各段以 UTF-8 字节长度前缀拼接。
 */
internal fun remoteHistoryRowKey(handle: DesktopRemoteSessionRef): String =
    "remote:${listOf(handle.target.id, handle.sessionId).joinToString("") { value -> "${value.toByteArray(Charsets.UTF_8).size}:$value" }}"

/**
 * buildSessionActions 返回远端历史项支持的动作预览。
 */
internal fun buildSessionActions(capabilities: DesktopRemoteTaskActions?): List<String> =
    buildList {
        // Copying the session id is offered even when capabilities are null; optional actions
        // follow in pin, rename, archive order.
        add("copy_session_id")
        capabilities?.also {
            if (it.canPin) add("pin")
            if (it.canRename) add("rename")
            if (it.canArchive) add("archive")
        }
    }

/**
 * RemoteHistoryPresentation.toUiState 将 bridge 快照映射为多设备远端历史展示模型。
 */
internal fun DesktopRemoteHistorySnapshot.toUiState(
    refreshing: Boolean,
    selectedRowKey: String?,
    detailVisible: Boolean,
    openFailureRowKey: String?,
    initialReadFinished: Boolean = false,
): RemoteHistoryUiState {
    // A device counts as failed when any of its catalog's initial, refresh or append states is
    // Failed; a device without a catalog is never counted as failed.
    val failed = groups.filter { group ->
        group.catalog?.let { catalog ->
            listOf(catalog.initial, catalog.refresh, catalog.append).any { state -> state is RemoteSessionState.Failed }
        } ?: false
    }.map { it.device }
    val failedIds = failed.map { it.target.id }
    // Rows from all groups are flattened in group order, and groups without a catalog add no rows.
    val mappedRows = groups.flatMap { it.catalog?.items ?: emptyList() }.map { item ->
        RemoteHistoryRow(item.ref, item.title, item.createdAt, item.pinned, item.state, item.attention, item.updatedAt)
    }
    // hasNextPage ignores failed devices, so a failed device that still has a next offset offers
    // no further page.
    return RemoteHistoryUiState(
        rows = mappedRows,
        // 关闭、设备列表尚未就绪，或任一设备目录缺失、首次/追加读取进行中时视为加载中。
        loading = when {
            closed -> true
            // Before authorizations are current, an empty group list with no device error still
            // counts as loading.
            !authorizationsCurrent && groups.isEmpty() && devicesError == null -> true
            else -> groups.any { group ->
                val catalog = group.catalog
                catalog == null ||
                    catalog.initial == RemoteSessionState.Running.INSTANCE ||
                    catalog.append == RemoteSessionState.Running.INSTANCE
            }
        },
        initialReadFinished = initialReadFinished,
        refreshing = refreshing,
        hasNextPage = groups.any { group -> group.catalog?.nextOffset != null && group.device.target.id !in failedIds },
        failedDeviceIds = failedIds,
        showDevicesErrorPlaceholder = devicesError != null,
        restoringAnchor = restoringAnchor,
        selectedRowKey = selectedRowKey,
        detailVisible = detailVisible,
        openFailureRowKey = openFailureRowKey,
    )
}
