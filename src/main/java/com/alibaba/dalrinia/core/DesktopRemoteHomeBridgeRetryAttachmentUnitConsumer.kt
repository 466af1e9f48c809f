package com.alibaba.dalrinia.core

/**
 * Lifts a void future's Unit result by ignoring it entirely.
 */
internal object DesktopRemoteHomeBridgeRetryAttachmentUnitConsumer : Function1<Unit, Unit> {
  override fun invoke(p1: Unit) { }
}
