/*
 * Converts a by-value RustBuffer into a ChatContentPage through RecordConverter7's buffer-lifting
 * routine.
 */
package com.alibaba.dalrinia.core

import unnamed.ChatContentPage

public object ChatContentPageLifter : (RustBuffer.ByValue) -> ChatContentPage {
  override fun invoke(value: RustBuffer.ByValue) = RecordConverter7.INSTANCE.liftFromRustBuffer(value)
}
