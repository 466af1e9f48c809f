/*
 * Decodes the completed future's result buffer into a SendPhoneCodeResult via
 * HandleWrapperConverter's shared instance.
 */
package com.alibaba.dalrinia.core

import unnamed.SendPhoneCodeResult

internal object PhoneBindingCodeLift : Function1<RustBuffer.ByValue, SendPhoneCodeResult> {
    override fun invoke(value: RustBuffer.ByValue): SendPhoneCodeResult = HandleWrapperConverter.INSTANCE.lift(value)
}
