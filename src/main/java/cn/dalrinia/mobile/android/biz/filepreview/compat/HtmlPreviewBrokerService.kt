/*
 * Bound service whose binder passes TO_MAIN requests to HtmlPreviewBridge while running is true.
 * Once the service is destroyed, it closes each request's descriptor instead.
 */
package cn.dalrinia.mobile.android.biz.filepreview.compat

import android.app.Service
import android.content.Intent
import android.os.IBinder
import unnamed.HtmlPreviewBridge

/**
 * broker 端：无 UI，通过 binder 接收 TO_MAIN 方向的请求并转交给预览桥；
 * 销毁后收到的请求直接关闭。
 */
internal class HtmlPreviewBrokerService : Service() {
  private val binder = HtmlPreviewWire.INSTANCE.createBinder(HtmlPreviewDirection.TO_MAIN) { token, request ->
    if (running) HtmlPreviewBridge.dispatch(token, request) else HtmlPreviewWire.INSTANCE.closeDescriptor(request)
  }

  private var running = true

  override fun onBind(intent: Intent?): IBinder = binder

  override fun onDestroy() {
    // Cleared before shutdown so that requests arriving during or after teardown take the close
    // branch.
    running = false
    HtmlPreviewBridge.shutdown()
    super.onDestroy()
  }
}
