/*
 * Maps the Unit result of the void native call to Unit, leaving nothing to convert.
 */
package com.alibaba.dalrinia.core

public object RecoverConnectionUnitHandler : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
  }
}
