/*
 * Closes a stream handle as an AutoCloseable, shutting it down before closing it.
 */
package cn.dalrinia.mobile.android.biz.settings

import com.alibaba.dalrinia.core.StreamHandle

private class SubscriptionCloser(
  private val stream: StreamHandle,
) : AutoCloseable {
  override fun close() {
    stream.shutdown()
    stream.close()
  }
}
