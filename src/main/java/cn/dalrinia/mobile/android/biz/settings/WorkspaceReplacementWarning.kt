/*
 * Logs one warning under the settings target that the confirmed member language refresh failed
 * during workspace replacement, with fallback and next-step fields.
 */
package cn.dalrinia.mobile.android.biz.settings

import cn.dalrinia.mobile.android.base.logging.Log

private object WorkspaceReplacementWarning : () -> Unit {
  override fun invoke() {
    Log.instance.warn(
      message = "confirmed member language refresh failed",
      target = "settings",
      fields = mapOf(
        "stage" to "workspace_replacement",
        "reason" to "language_unavailable",
        "fallback" to "complete_workspace_departure",
        "next" to "retry_in_settings",
      ),
    )
  }
}
