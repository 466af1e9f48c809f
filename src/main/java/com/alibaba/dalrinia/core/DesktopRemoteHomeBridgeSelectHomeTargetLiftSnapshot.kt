package com.alibaba.dalrinia.core

import unnamed.DesktopRemoteHomeTaskTargetSnapshot

/**
 * Decodes the completed buffer with SessionStateConverter2 into the target snapshot.
 */
internal object DesktopRemoteHomeBridgeSelectHomeTargetLiftSnapshot : Function1<RustBuffer.ByValue, DesktopRemoteHomeTaskTargetSnapshot> {
  override fun invoke(p1: RustBuffer.ByValue): DesktopRemoteHomeTaskTargetSnapshot = SessionStateConverter2.INSTANCE.lift(p1)
}
