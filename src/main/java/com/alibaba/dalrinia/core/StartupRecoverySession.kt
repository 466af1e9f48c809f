/*
 * Builds a new Session around the given native pointer by passing it to the Session constructor.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

public data object StartupRecoverySession : Function1<Pointer, Session> {
  override fun invoke(pointer: Pointer) = Session(pointer)
}
