/*
 * Lifts a void future's Unit result by ignoring it entirely.
 */
package com.alibaba.dalrinia.core

internal object DesktopRemoteHomeBridgeSetQueryUnitConsumer : Function1<Unit, Unit> {
  override fun invoke(p1: Unit) { }
}
