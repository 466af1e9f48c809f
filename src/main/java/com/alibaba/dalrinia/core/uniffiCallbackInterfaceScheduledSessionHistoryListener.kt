/*
 * Forwards snapshots from native code to a Kotlin listener through JNA. initCallbackVtable
 * registers a vtable with the native library, holding onSnapshot and a free entry in that order.
 * onSnapshot resolves the handle through ScheduledSessionHistoryListenerHandles.handleMap, decodes
 * the buffer into a record, and calls the listener. The free entry removes the same handle from
 * that map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.ScheduledSessionHistoryListenerHandles

object uniffiCallbackInterfaceScheduledSessionHistoryListener {
    var vtable: UniffiVTableCallbackInterfaceScheduledSessionHistoryListener.UniffiByValue =
        UniffiVTableCallbackInterfaceScheduledSessionHistoryListener.UniffiByValue(
            onSnapshot,
            ScheduledSessionHistoryListenerFree,
        )

    // Hands the current vtable to the native library.
     fun initCallbackVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_scheduledsessionhistorylistener(vtable)
    }

    
        object onSnapshot: UniffiCallbackInterfaceScheduledSessionHistoryListenerMethod0 {
            override fun callback(
                    `handle`: Long,
                    `snapshot`: RustBuffer.ByValue,
                    
                `uniffiOutReturn`: Pointer,
                    uniffiCallStatus: UniffiRustCallStatus,
                    ) {
                // This lookup runs before the try block, so a failure here is not written into
                // uniffiCallStatus.
                val uniffiObj = ScheduledSessionHistoryListenerHandles.handleMap.get(`handle`)
                // The snapshot buffer is decoded as a FfiConverterRecordFifteenFields record
                // before the listener sees it.
                val makeCall = { -> uniffiObj.onSnapshot(
                    FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterRecordFifteenFields.INSTANCE, `snapshot`),
                )

                }
                // The listener returns Unit, so uniffiOutReturn is not touched.
                val writeReturn = { _: Unit -> }
                try {
                    writeReturn(makeCall())
                } catch (e: Exception) {
                    // Unexpected failure: report it to the native side as a string
                    uniffiCallStatus.code = 2
                    // Code 2 marks an unexpected error, with the exception text lowered for the
                    // native side.
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    
    
        object ScheduledSessionHistoryListenerFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(`handle`: Long) {
            // After removal, later lookups for this handle no longer find the listener.
            ScheduledSessionHistoryListenerHandles.handleMap.remove(`handle`)
        }
    }
    
}
