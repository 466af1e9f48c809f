/*
 * Lets native code call into a Kotlin SeatRecheckListener through a JNA vtable. The
 * requestSeatRecheck entry finds the listener by its handle in
 * SeatRecheckListenerHandles.handleMap and calls its no-argument method. The free entry removes
 * that handle from the map, and register passes the vtable to the native library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.SeatRecheckListener
import unnamed.SeatRecheckListenerHandles

internal object uniffiCallbackInterfaceSeatRecheckListener {
    internal object requestSeatRecheck: UniffiCallbackInterfaceSeatRecheckListenerMethod0 {override fun callback(`uniffiHandle`: Long,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus, ) {
        // The callback gets only the handle and no argument buffer, so the listener receives no
        // data from native code.
        val uniffiObj: SeatRecheckListener = SeatRecheckListenerHandles.handleMap.get(uniffiHandle)
        val makeCall = { ->
            uniffiObj.`requestSeatRecheck`()
        }
        val writeReturn = { _: Unit -> Unit }
        try {
            writeReturn(makeCall())
        } catch (e: Exception) {
            // Report the failure to Rust as an unexpected error
            uniffiCallStatus.code = 2
            uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
        }
}
}
    

    internal object SeatRecheckFreeCallback: UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            SeatRecheckListenerHandles.handleMap.remove(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceSeatRecheckListener.UniffiByValue(
        requestSeatRecheck,
        SeatRecheckFreeCallback
    ) 

    internal fun register(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_seatrechecklistener(vtable)
    }
}
