/*
 * Tracks at most one open model panel: open first closes the previous one, stores a close callback
 * built from the factory, then reports the open, while closePending runs and clears that callback.
 * Failures in either report callback are caught and logged, never thrown.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import cn.dalrinia.mobile.android.base.logging.Log
import unnamed.ModelPanelClose

// 统计回调不可用时只丢弃这一次观测，不中断面板操作。
class ChatModelPanelObservation {
  private var pendingClose: (() -> Unit)? = null

  // 执行并清除上一次打开留下的关闭记录。
  fun closePending() {
    // Clearing before invoking means a second call, or a call made from inside the close action,
    // finds nothing to run.
    val close = pendingClose
    pendingClose = null
    close?.invoke()
  }

  fun open(
    panelKey: String,
    closeActionFactory: () -> (() -> ModelPanelClose?)?,
    report: (String) -> Unit,
    reportClosed: (ModelPanelClose) -> Unit,
  ) {
    // 同一时间只保留一个未结束面板：先结束上一个。
    closePending()
    val closeAction = closeActionFactory()
    // A null factory result leaves no pending close, so the next closePending does nothing.
    pendingClose = closeAction?.let { action ->
      {
        // action() 返回 null 时跳过关闭记录。
        val result = action()
        if (result != null) {
          try {
            reportClosed(result)
          } catch (e: Exception) {
            reportUnavailable("report_close", "close_analytics_dropped")
          }
        }
      }
    }
    try {
      report(panelKey)
    } catch (e: Exception) {
      reportUnavailable("report_open", "open_analytics_dropped")
    }
  }

  private fun reportUnavailable(
    phase: String,
    impact: String,
  ) {
    try {
      Log.instance.warn(
        "模型面板统计记录器不可用，面板操作继续",
        "chat.model_panel",
        mapOf(
          "operation" to "model_panel",
          "phase" to phase,
          "cause" to "callback_unavailable",
          "impact" to impact,
          "recovery" to "next_panel",
        ),
      )
    } catch (e: Exception) {
      // 日志失败同样不影响面板操作。
    }
  }
}
