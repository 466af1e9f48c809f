package cn.dalrinia.mobile.android.biz.conversationdirectory.adapter

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationSidebarEntry
import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationTaskMenuAction
import cn.dalrinia.mobile.android.biz.conversationdirectory.state.SnapshotListener
import com.alibaba.dalrinia.core.ConversationDirectoryListener
import com.alibaba.dalrinia.core.ConversationDirectoryBridge
import com.alibaba.dalrinia.core.Session
import com.alibaba.dalrinia.core.SessionFailure
import com.alibaba.dalrinia.core.setConversationForeground
import com.alibaba.dalrinia.core.setConversationSidebarVisible
import com.alibaba.dalrinia.core.startSessionTitleNotifications
import com.alibaba.dalrinia.core.stopSessionTitleNotifications
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import unnamed.ErrorReporter
import unnamed.SidebarMapper
import unnamed.TitleCallback

/**
 * Android 目录适配器，防止后台任务继续触碰已经关闭的 Session 与原生桥接对象
 *
 * 协调会话事实、标题通知、活动会话版本和资源释放
 */
class RustConversationDirectoryAdapter(
    private val session: Session,
    internal val bridge: ConversationDirectoryBridge,
    internal val notifier: SnapshotListener,
    private val scope: CoroutineScope,
    private val activeCheck: () -> Boolean,
    private val running: AtomicBoolean,
    internal val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : unnamed.ConversationSidebarActions {
    // 标题监听是否已注册
    @Volatile
    private var titleListening = false

    // 关闭后禁止继续接受任何事实推送与原生请求
    @Volatile
    private var closed = false

    // 关闭流程的互斥锁
    private val lifecycleMutex = Mutex()

    // 标记首次 resumeAndRefresh 调用
    private val titlesDelivered = AtomicBoolean(false)

    // 活动会话切换只执行最新一次请求
    private val sessionVersion = AtomicLong(0)

    // 活动会话切换请求共享的串行队列
    private val searchDispatcher = dispatcher.limitedParallelism(1)

    // 标题监听注册的互斥锁
    private val notificationMutex = Mutex()

    companion object {
        /**
         * 创建原生事件监听
         */
        fun nativeListener(
            notifier: SnapshotListener,
            scope: CoroutineScope,
            activeCheck: () -> Boolean,
            running: AtomicBoolean
        ): ConversationDirectoryListener =
            NativeListener(running, activeCheck, scope, notifier)
    }

    /**
     * Every entry point gates on all three conditions, so clearing `running` elsewhere or a false
     * `activeCheck` blocks bridge calls just as shutdown does.
     */
    internal fun isActive(): Boolean = !closed && running.get() && activeCheck()

    private inline fun guarded(block: () -> Unit) {
        if (!isActive()) return
        // Errors are reported and swallowed, so UI callers never see a bridge exception.
        runCatching(block).getOrElse { error -> ErrorReporter.report(error) }
    }

    private inline fun guardedBoolean(block: () -> Boolean): Boolean {
        if (!isActive()) return false
        // A failed query reads as false, the same as an inactive adapter, and is not reported.
        return runCatching(block).getOrDefault(false)
    }

    /**
     * 在指定调度器上执行请求，返回请求是否已执行
     */
    private suspend fun request(
        requestDispatcher: CoroutineDispatcher = dispatcher,
        block: suspend () -> Unit
    ): Boolean {
        // Checked here to skip the dispatcher switch, and again inside because shutdown can finish
        // while the block waits on the dispatcher.
        if (!isActive()) return false
        return try {
            withContext(requestDispatcher) {
                // 请求排队期间关闭已发生时不得再触碰会话
                if (!isActive()) return@withContext false
                block()
                true
            }
        } catch (error: CancellationException) {
            // CancellationException is a RuntimeException, so it must be rethrown first or the
            // catch below would swallow cancellation.
            throw error
        } catch (error: RuntimeException) {
            // A failing block returns false, the same as a skipped request, so callers cannot tell
            // the two apart.
            false
        }
    }

    /**
     * 写入会话事实，返回写入是否已执行
     */
    private suspend fun setSessionFact(block: suspend () -> Unit): Boolean {
        if (!isActive()) return false
        return try {
            // Session writes always run on Dispatchers.Default, whatever dispatcher the adapter
            // was given.
            val submitted = withContext(Dispatchers.Default) {
                if (!isActive()) return@withContext false
                block()
                true
            }
            submitted
        } catch (error: CancellationException) {
            throw error
        } catch (error: SessionFailure) {
            false
        } catch (error: RuntimeException) {
            false
        }
    }

    private fun dispatch(block: suspend () -> Unit) {
        if (!isActive()) return
        scope.launch {
            // Re-checked because the coroutine may start after shutdown has already closed the
            // bridge.
            if (!isActive()) return@launch
            try {
                block()
            } catch (error: CancellationException) {
                throw error
            } catch (error: RuntimeException) {
                // 异步通知失败时忽略运行时异常
            }
        }
    }

    // ConversationSidebarActions' names (what the holder calls) over core's bridge: each override
    // keeps its meaning in a comment and calls the bridge member of that meaning.
    // task menu closed (the holder's task menu exposure reset)
    override fun open() = guarded { bridge.taskMenuClosed() }

    // load next page
    override suspend fun isSyncing(): Boolean =
        request { bridge.loadNext() }

    // delete confirmation visible (the holder's delete confirm exposure)
    override fun isTaskMenuOpen(): Boolean =
        guardedBoolean { bridge.isDeleteConfirmVisible() }

    // dismiss the pin failure
    override fun collapse() = guarded { bridge.dismissPinFailure() }

    // delete confirmation hidden
    override fun expandAll() = guarded { bridge.confirmDeleteHidden() }

    override fun performTaskMenuAction(
        sessionId: String,
        action: ConversationTaskMenuAction
    ) = guarded {
        bridge.taskMenuActionClicked(
            sessionId,
            SidebarMapper.toBridgeAction(action)
        )
    }

    // delete confirmation closed
    override fun refresh() = guarded { bridge.confirmDeleteClosed() }

    // task menu hidden
    override fun reload() = guarded { bridge.taskMenuHidden() }

    // request pin
    override suspend fun updatePinned(sessionId: String, pinned: Boolean) {
        request { bridge.requestPin(sessionId, pinned) }
    }

    // toggle the pinned section (the holder's togglePinnedSection)
    override fun clearSelection() = guarded { bridge.togglePinnedSectionCollapsed() }

    // sidebar panel hidden
    override fun notifyChanged() = guarded { bridge.sidebarPanelHidden() }

    // retry the initial load (state/ConversationDirectoryStateHolderRetryInitial: loadMore)
    override suspend fun loadMore() {
        request { bridge.retry() }
    }

    // task menu visible (the holder's task menu exposure)
    override fun isEditing(): Boolean =
        guardedBoolean { bridge.isTaskMenuVisible() }

    // resume and refresh
    override suspend fun hasPendingChanges(): Boolean {
        // Only the first call ever publishes, even if its request is skipped or fails.
        val completesInitialRead = titlesDelivered.compareAndSet(false, true)
        val delivered = request { bridge.resume() }
        if (completesInitialRead) {
            withContext(Dispatchers.Main) {
                // 先让出一次主线程调度再发布结果
                yield()
                // Re-checked after the yield so nothing is published once shutdown has run.
                if (isActive()) notifier.onRefreshingChanged(delivered)
            }
        }
        // 刷新完成后确保标题监听已注册
        ensureTitleNotifications()
        return delivered
    }

    // request deletion (true: the confirmation is pending)
    override fun isSelected(sessionId: String): Boolean =
        guardedBoolean { bridge.requestDelete(sessionId) }

    // request rename (true: the rename is pending)
    override fun isPinned(sessionId: String): Boolean =
        guardedBoolean { bridge.requestRename(sessionId) }

    // active session changed
    override suspend fun findConversation(sessionId: String?) {
        // 每次切换递增版本，只有最新版本的请求会执行
        val version = sessionVersion.incrementAndGet()
        request(searchDispatcher) {
            // 请求排队期间被新请求替代时不得继续调用旧查询
            if (sessionVersion.get() == version) bridge.referenceTimeChanged(sessionId)
        }
    }

    override fun addEntry(entry: ConversationSidebarEntry) = guarded {
        bridge.sidebarEntryClicked(SidebarMapper.toBridgeEntry(entry))
    }

    // shutdown (BeginClose's final call)
    override suspend fun fetchConversations() {
        lifecycleMutex.withLock {
            // Under the lock a second shutdown returns at once, so cleanup runs at most once.
            if (closed) return
            // Flags are set before cleanup so concurrent calls stop touching the bridge while it
            // is released.
            closed = true
            running.set(false)
            withContext(Dispatchers.Default) {
                notificationMutex.withLock {
                    // The cache is cleared only when a title listener was actually registered.
                    if (titleListening) {
                        runCatching { session.stopSessionTitleNotifications() }
                            .onFailure(ErrorReporter::report)
                    }
                    titleListening = false
                }
                // Each step is isolated so one failure does not skip the remaining cleanup.
                runCatching { bridge.shutdown() }.onFailure(ErrorReporter::report)
                runCatching { bridge.close() }
            }
        }
    }

    // cancel the delete confirmation (the holder's cancelDelete)
    override fun scrollToTop() = guarded { bridge.cancelDelete() }

    // retry the next page
    override suspend fun checkEligibility(): Boolean =
        request { bridge.retryNext() }

    // sidebar panel closed
    override fun showEmptyState() = guarded { bridge.sidebarPanelClosed() }

    // the pending fact (holder's pendingChannel)
    override suspend fun toggleEditMode(visible: Boolean): Boolean =
        setSessionFact { session.setConversationSidebarVisible(visible) }

    // suspend the directory while nobody listens (the holder's refreshIfIdle)
    override fun clearEntries() = guarded { bridge.suspendConversation() }

    // task clicked (the analytics callback of a row selection)
    override fun removeEntry(sessionId: String) = guarded {
        bridge.taskClicked(sessionId)
    }

    // the foreground fact (holder's foregroundChannel)
    override suspend fun toggleSearchMode(foreground: Boolean): Boolean =
        setSessionFact { session.setConversationForeground(foreground) }

    // dismiss the delete failure
    override fun dismissSidebar() = guarded { bridge.dismissDeleteFailure() }

    // mark a schedule group read
    override suspend fun deleteConversation(sessionId: String): Boolean =
        request { bridge.markScheduleGroupRead(sessionId) }

    // confirm delete
    override suspend fun loadCache() {
        request { bridge.confirmDeletion() }
    }

    // start title notifications (after attach)
    override suspend fun syncConversations() {
        request { ensureTitleNotifications() }
    }

    // task menu opened (the analytics callback of a shown context menu)
    override fun selectConversation(sessionId: String) = guarded {
        bridge.taskMenuOpened(sessionId)
    }

    // sidebar panel visible
    override fun hasSelection(): Boolean = guardedBoolean { bridge.isSidebarPanelVisible() }

    // confirm rename
    override suspend fun fetchDetail(newTitle: String) {
        request { bridge.renameSession(newTitle) }
    }

    // cancel the rename (the holder's cancelRename)
    override fun restoreState() = guarded { bridge.cancelRename() }

    // dismiss the rename failure
    override fun saveState() = guarded { bridge.dismissRenameFailure() }

    internal suspend fun ensureTitleNotifications() {
        notificationMutex.withLock {
            if (titleListening || !isActive()) return
            try {
                session.startSessionTitleNotifications(TitleListener())
                // Shutdown waits on the same lock, so it sees the flag and stops the listener.
                titleListening = true
            } catch (error: CancellationException) {
                throw error
            } catch (error: SessionFailure) {
                // 注册失败时保持未监听状态，不中断调用方
            } catch (error: RuntimeException) {
                // 注册失败时保持未监听状态，不中断调用方
            }
        }
    }

    /**
     * 将标题更新与认证过期回调转发到目录桥接
     */
    inner class TitleListener : TitleCallback {
        /**
         * Callbacks go through dispatch, so updates arriving after shutdown are dropped.
         */
        override fun titleUpdated(sessionId: String, title: String) =
            dispatch { TitleUpdatedAction(this@RustConversationDirectoryAdapter, sessionId, title)() }

        override fun authenticationExpired() =
            dispatch { AuthenticationExpiredAction(this@RustConversationDirectoryAdapter)() }
    }
}
