/*
 * Maps the Unit result of a void native call to Unit, since there is no value to convert.
 */
package com.alibaba.dalrinia.core

public object OpenChatUnitHandler : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
  }
}
