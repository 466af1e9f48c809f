package com.alibaba.dalrinia.core

import unnamed.DesktopRemoteHomeTaskTargetSnapshot

/**
 * Decodes the completed buffer with SessionStateConverter into the target snapshot.
 */
internal object DesktopRemoteHomeBridgeSelectHomeTargetLiftSnapshot : Function1<RustBuffer.ByValue, DesktopRemoteHomeTaskTargetSnapshot> {
  override fun invoke(p1: RustBuffer.ByValue): DesktopRemoteHomeTaskTargetSnapshot = SessionStateConverter.INSTANCE.lift(p1)
}
