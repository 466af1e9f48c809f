/*
 * Declares the conversation directory's operations: paging and retry, the delete, rename and pin
 * flows, title and status updates, sidebar and task-menu events, and installing analytics. The
 * suspend functions cover deletion confirmation, paging, retries, resume, rename, pin, title
 * updates, reference time and marking a schedule group read. The rest are plain calls, and the
 * request, click and menu-open methods return a Boolean.
 */
package com.alibaba.dalrinia.core

import unnamed.LoginEvent

/**
 * The operations ConversationDirectoryBridge offers.
 */
interface ConversationDirectoryApi {
    suspend fun confirmDeletion()
    fun confirmDeleteClosed()
    fun confirmDeleteHidden()
    fun cancelDelete()
    fun dismissDeleteFailure()
    /**
     * Unlike applyTitleUpdate, this is not a suspend function.
     */
    fun applyPresentationStatusUpdate(`sessionId`: String, `status`: ConversationDirectoryPresentationStatus)
    fun dismissPinFailure()
    fun dismissRenameFailure()
    suspend fun loadNext()
    suspend fun retry()
    fun installAnalytics(`exporter`: LoginEvent)
    suspend fun renameSession(`newTitle`: String)
    suspend fun retryNext()
    suspend fun resume()
    /**
     * The reference time value may be null.
     */
    suspend fun referenceTimeChanged(`value`: String?)
    fun cancelRename()
    fun requestDelete(`sessionId`: String): Boolean
    fun requestRename(`sessionId`: String): Boolean
    suspend fun requestPin(`sessionId`: String, `pinned`: Boolean)
    fun shutdown()
    suspend fun applyTitleUpdate(`sessionId`: String, `title`: String)
    suspend fun markScheduleGroupRead(`groupId`: String)
    fun togglePinnedSectionCollapsed()
    fun taskClicked(`sessionId`: String): Boolean
    fun taskMenuOpened(`sessionId`: String): Boolean
    fun taskMenuActionClicked(`sessionId`: String, `action`: `SidebarTaskMenuAction`): Boolean
    fun taskMenuClosed()
    fun taskMenuHidden()
    fun sidebarEntryClicked(`entry`: SidebarEntry)
    fun sidebarPanelHidden()
    fun sidebarPanelClosed()
    fun isDeleteConfirmVisible(): Boolean
    fun isSidebarPanelVisible(): Boolean
    fun isTaskMenuVisible(): Boolean
    fun suspendConversation()
}
