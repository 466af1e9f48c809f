/*
 * Maps the Unit result of the void native call to Unit, with nothing to convert.
 */
package com.alibaba.dalrinia.core

public object PrepareConnectionUnitHandler : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
  }
}
