/*
 * Converts a by-value RustBuffer into a ChatContentWindow by delegating to
 * ConversationSnapshotConverter's lift, not to a window-named converter.
 */
package com.alibaba.dalrinia.core

import unnamed.ChatContentWindow

public object ChatContentWindowLifter : (RustBuffer.ByValue) -> ChatContentWindow {
  override fun invoke(value: RustBuffer.ByValue) = ConversationSnapshotConverter.INSTANCE.lift(value)
}
