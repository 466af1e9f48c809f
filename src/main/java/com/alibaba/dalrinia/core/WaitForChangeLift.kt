/*
 * Turns a native result buffer into a WebsiteSnapshot by handing it to the shared record
 * converter.
 */
package com.alibaba.dalrinia.core

import unnamed.WebsiteSnapshot

object WaitForChangeLift : Function1<RustBuffer.ByValue, WebsiteSnapshot> {
    override fun invoke(value: RustBuffer.ByValue): WebsiteSnapshot = WebsiteRecordConverter.INSTANCE.liftRecord(value)
}
