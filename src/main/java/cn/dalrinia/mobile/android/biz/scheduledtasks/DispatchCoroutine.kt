/*
 * Runs one workspace command through the adapter as a suspending job, and checks at each step that
 * the view is still visible and presented. For commands other than WithoutInput it first calls c1
 * on the pending input job. When the adapter asks for a draft check, it then compares the latest
 * snapshot's draft id against the expected one. Next it executes the command and, if a wait asks
 * for the result, applies the confirmed task. Every exit path calls setWaitDraft for any wait, and
 * refresh commands reload and apply the latest task at the end.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks

import com.alibaba.dalrinia.core.ScheduledTaskWorkspaceBridge
import com.alibaba.dalrinia.core.WorkspaceCommand
import com.alibaba.dalrinia.core.WorkspaceError
import java.util.concurrent.CancellationException
import kotlin.ULong
import kotlinx.coroutines.Job

internal class DispatchCoroutine(
    private val command: WorkspaceCommand,
    private val pendingInput: Job?,
    private val adapter: RustScheduledTaskWorkspaceAdapter,
    private val noticeScope: RustScheduledTaskWorkspaceAdapter.FailureScope?,
    private val expectedDraft: ULong?,
    private val owner: ScheduledTaskWorkspaceBridge,
    private val wait: ScheduledTaskActionWait.Wait?,
    private val notify: Boolean,
) {

    suspend fun run() {
        try {
            if (command !is WorkspaceCommand.WithoutInput) {
                pendingInput?.c1()
            }

            // Returning early still runs the finally block, so the wait draft is set even when
            // nothing was dispatched.
            if (!adapter.visitTracker.isVisible || !adapter.currentPresentation()) {
                return
            }

            // 校验草稿版本是否仍与预期一致
            if (adapter.needsDraftCheck(command)) {
                // Fetching the snapshot suspends, and the view can close meanwhile, so visibility
                // is checked again afterwards.
                val checked = adapter.commandDispatcher.execute { owner.latestSnapshot() }
                if (!adapter.visitTracker.isVisible || !adapter.currentPresentation()) {
                    return
                }
                if (checked.error != null || checked.task == null) {
                    adapter.reportFailure(checked.error ?: WorkspaceError.Fallback, if (notify) noticeScope else null)
                    return
                }
                val draftId = checked.task?.draft?.id
                // A missing id, a mismatch (expected 5, snapshot 7) or a locked draft counts as a
                // conflict. If both ids are null, the null clause still rejects the draft.
                if (draftId != expectedDraft || draftId == null || adapter.draftGuard.isLocked(draftId)) {
                    adapter.onDraftConflict()
                    return
                }
            }

            val outcome = adapter.executeCommand(owner, command)

            // The snapshot is re-read only when the command itself succeeded and the wait wants
            // the result.
            if (wait != null && wait.awaitResult && outcome.error == null) {
                val latest = adapter.commandDispatcher.execute { owner.latestSnapshot() }
                if (latest.error == null && latest.task != null) {
                    latest.task?.let { adapter.applyConfirmedTask(it) }
                } else {
                    adapter.setWaitDraft(wait.id)
                    if (adapter.visitTracker.isVisible && adapter.currentPresentation()) {
                        adapter.reportFailure(latest.error ?: WorkspaceError.Fallback, if (notify) noticeScope else null)
                    }
                }
            }

            outcome.error?.let { error ->
                wait?.let { adapter.setWaitDraft(it.id) }
                if (adapter.visitTracker.isVisible && adapter.currentPresentation()) {
                    adapter.reportFailure(error, if (notify) noticeScope else null)
                }
            }
        } catch (e: CancellationException) {
            wait?.let { adapter.setWaitDraft(it.id) }
            throw e
        } catch (e: RuntimeException) {
            wait?.let { adapter.setWaitDraft(it.id) }
            if (adapter.visitTracker.isVisible && adapter.currentPresentation()) {
                adapter.reportUnexpectedFailure(if (notify) noticeScope else null)
            }
        } finally {
            wait?.let { adapter.setWaitDraft(it.id) }

            // 刷新数据
            if (command is WorkspaceCommand.WithRefresh && adapter.visitTracker.isVisible && adapter.currentPresentation()) {
                try {
                    val latest = adapter.commandDispatcher.execute { owner.latestSnapshot() }
                    // The task is applied only if its key is still the one being shown.
                    latest.task?.let { task ->
                        if (adapter.visitTracker.isVisible && adapter.currentPresentation() &&
                            adapter.visitTracker.isShowing(task.key)
                        ) {
                            adapter.applyRefreshedTask(task)
                        }
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: RuntimeException) {
                    if (adapter.visitTracker.isVisible && adapter.currentPresentation()) {
                        adapter.clearOutcomeWithDefault()
                    }
                }
            }
        }
    }
}
