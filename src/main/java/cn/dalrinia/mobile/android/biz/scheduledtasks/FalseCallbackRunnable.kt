package cn.dalrinia.mobile.android.biz.scheduledtasks

/** Invokes the callback with false. */
class FalseCallbackRunnable(
  val callback: (Boolean) -> Unit,
) : Runnable {
  /**
   * This always reports false, and no path passes true.
   */
  override fun run() = callback(false)
}
