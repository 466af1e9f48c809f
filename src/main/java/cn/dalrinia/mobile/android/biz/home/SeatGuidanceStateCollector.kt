/*
 * Reacts to each seat guidance state by taking the holder's pending notice once. On a switch to
 * the personal space it tears down the workspace view; otherwise it hands the state to that view.
 */
package cn.dalrinia.mobile.android.biz.home

import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceStateHolder
import cn.dalrinia.mobile.android.biz.workspace.SeatGuidanceUiState

/**
 * 收集席位引导状态：取出并清空待处理的提示；切换到个人空间时关闭工作空间视图并通知 [host]，
 * 否则把状态与提示交给工作空间视图显示。
 */
private class SeatGuidanceStateCollector(
    private val seatGuidance: SeatGuidanceStateHolder,
    private val fragment: HomeFragment,
    private val host: MainActivity,
) : (SeatGuidanceUiState) -> Unit {
    override fun invoke(state: SeatGuidanceUiState) {
        val notice = seatGuidance.notice
        // Clearing the notice here means it is consumed once and is not shown again with the next
        // state.
        seatGuidance.notice = null
        val workspaceView = fragment.workspaceView
        if (notice == SeatGuidanceStateHolder.Notice.SWITCHED_TO_PERSONAL) {
            workspaceView?.close()
            // With the reference gone, later states find no view and are dropped.
            fragment.workspaceView = null
            host.workspaceSwitched()
            return
        }
        // If no workspace view is open, the notice was still cleared above, so it is lost.
        workspaceView?.showState(state, notice)
    }
}
