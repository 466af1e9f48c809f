/*
 * Bundles the callbacks a conversation directory list calls on row taps, context menus, pin,
 * rename and delete, section toggles, retries and entry buttons, with separate select, retry and
 * menu callbacks for remote history rows.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.view.View
import unnamed.ConversationDirectoryRow
import unnamed.RemoteHistoryRow

/**
 * As a data class, equality compares lambda references, so new lambdas give unequal instances;
 * onRemoteComputer defaults to null, and isRowObscured defaults to false.
 */
data class ConversationDirectoryListActions(
    val onSelect: (ConversationDirectoryRow) -> Unit,
    val onShowContextMenu: (ConversationDirectoryRow, View) -> Unit,
    val onPin: (ConversationDirectoryRow) -> Unit,
    val onRename: (ConversationDirectoryRow) -> Unit,
    val onDelete: (ConversationDirectoryRow, View) -> Unit,
    val onTogglePinnedSection: () -> Unit,
    val onRetryNextPage: () -> Unit,
    val onRetryInitial: () -> Unit,
    val onNewTask: () -> Unit,
    val onQwenNote: () -> Unit,
    val onExtension: () -> Unit,
    val onRemoteComputer: (() -> Unit)? = null,
    val onScheduledTasks: () -> Unit = {},
    val isRowObscured: (View) -> Boolean = { false },
    val onSelectRemote: (String) -> Unit = {},
    val onRetryRemote: () -> Unit = {},
    val onShowContextMenuRemote: (RemoteHistoryRow, View) -> Unit,
)
