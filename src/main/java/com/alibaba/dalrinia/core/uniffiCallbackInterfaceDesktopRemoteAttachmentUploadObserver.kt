/*
 * Routes native calls on an upload observer to the Kotlin object behind a handle.
 * onUploadSucceeded finds the object in the shared handle map, turns the attachment id buffer into
 * a String and calls it. uniffiFree removes that handle from the same map. register passes both in
 * a vtable, so it must run before native code can call back.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Callback interface methods for DesktopRemoteAttachmentUploadObserver
internal object uniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserver {
    internal object onUploadSucceeded : UniffiCallbackInterfaceDesktopRemoteAttachmentUploadObserverMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `attachmentId`: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeObjectHandle.handleMap.get(uniffiHandle)
            val makeCall = { ->
                uniffiObj.onUploadSucceeded(
                    FfiConverterString.INSTANCE.lift(`attachmentId`),
                )
            }
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to Rust as an unexpected error
                uniffiCallStatus.code = 2
                // Only the exception's toString text is sent back, lowered into a RustBuffer for
                // the native side to read.
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object uniffiFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            // Once removed, the handle no longer resolves in the map, so no later callback may use
            // it.
            FfiConverterTypeObjectHandle.handleMap.remove(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceDesktopRemoteAttachmentUploadObserver.UniffiByValue(
        onUploadSucceeded,
        uniffiFree,
    )

    internal fun register(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteattachmentuploadobserver(vtable)
    }
}
