/*
 * Lets Rust call a Kotlin home recommendations listener synchronously. `changed` finds the
 * listener by handle, lifts the view buffer into a record and calls the listener on the caller's
 * thread. A thrown exception is reported back as status code 2 with its message. `FreeCallback`
 * removes the listener when Rust drops it, and `registerVtable` registers both entries.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.CallbackInterfaceConverter9.INSTANCE as CallbackInterfaceConverter9

public object uniffiCallbackInterfaceHomeRecommendationsListener {
    internal object changed : UniffiCallbackInterfaceHomeRecommendationsListenerMethod0 {
        /**
         * `uniffiOutReturn` is never written because the listener method returns Unit.
         */
        override fun callback(`uniffiHandle`: Long, `view`: RustBuffer.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatus, ) {
            val uniffiObj = CallbackInterfaceConverter9.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.changed(
                    QuadRecordConverter3.INSTANCE.lift(view)
                )
            }
            // There is nothing to write back, so the Unit result is discarded.
            val writeReturn = { _: Unit -> }
            // On success the call status is left unchanged.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Unexpected error: reported to Rust with its message
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object FreeCallback : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(`uniffiHandle`: Long) {
            // Drops the map's reference to the listener.
            CallbackInterfaceConverter9.handleMap.remove(uniffiHandle)
        }
    }

    public var vtable: UniffiVTableCallbackInterfaceHomeRecommendationsListener.UniffiByValue = UniffiVTableCallbackInterfaceHomeRecommendationsListener.UniffiByValue(
        changed,
        FreeCallback,
    )

    /**
     * Must run before Rust can deliver any change notification.
     */
    public fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_homerecommendationslistener(vtable)
    }
}
