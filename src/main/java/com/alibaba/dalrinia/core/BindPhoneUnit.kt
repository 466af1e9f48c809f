/*
 * Returns its Unit argument unchanged, so a no-value result needs no conversion.
 */
package com.alibaba.dalrinia.core

public data object BindPhoneUnit : Function1<kotlin.Unit, Unit> {
  override fun invoke(nothing: kotlin.Unit) = nothing
}
