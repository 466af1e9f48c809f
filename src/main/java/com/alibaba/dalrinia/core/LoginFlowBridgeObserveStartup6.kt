/*
 * Wraps the completed future's pointer in a LoginStartupSubscription, throwing
 * NullPointerException when it is null.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

internal object LoginFlowBridgeObserveStartup6 : (Pointer?) -> LoginStartupSubscription {
  override fun invoke(pointer: Pointer?) = LoginStartupSubscription(pointer!!)
}
