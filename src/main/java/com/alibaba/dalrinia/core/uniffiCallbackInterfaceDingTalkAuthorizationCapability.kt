/*
 * Lets native code call a Kotlin implementation of the authorization capability. Native code
 * passes a handle, which is looked up in the converter's handle map to find the Kotlin object.
 * authorize runs in a global coroutine and reports its result later through a completion callback,
 * while cancel runs on the calling thread and reports failure through the call status. register
 * must hand the vtable to the library before any callback can arrive.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import kotlinx.coroutines.launch
import unnamed.CallbackInterfaceConverter6.INSTANCE as CallbackInterfaceConverter6
import kotlinx.coroutines.GlobalScope as UniffiGlobalScope

// Foreign-callback VTable for the DingTalkAuthorizationCapability callback interface.
object uniffiCallbackInterfaceDingTalkAuthorizationCapability {
    internal object authorize : UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod0 {
        override fun callback(`uniffiHandle`: Long,`request`: RustBuffer.ByValue,`uniffiFutureCallback`: UniffiForeignFutureCompleteRustBuffer,`uniffiCallbackData`: Long,`uniffiOutReturn`: UniffiForeignFuture,) {
            // The handle names a Kotlin object that was stored earlier; this lookup does not
            // remove it.
            val uniffiObj = CallbackInterfaceConverter6.handleMap.get(`uniffiHandle`)
            // launch returns at once, so the native caller is not blocked while authorize runs.
            val uniffiJob = UniffiGlobalScope.launch {
                try {
                    // The request is lifted as a Point before the Kotlin call, and the result is
                    // lowered back into a RustBuffer.
                    val uniffiResult = uniffiObj.`authorize`(FfiConverterTypePoint.INSTANCE.liftFromRustBuffer(`request`))
                    val uniffiLowered = FfiConverterTypeDingTalkAuthorizationResult.INSTANCE.lowerToRustBuffer(uniffiResult)
                    val uniffiForeignFuture = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        uniffiLowered,
                        UniffiRustCallStatus.ByValue()
                    )
                    // This copies the struct's fields into native memory before it is passed by
                    // value.
                    uniffiForeignFuture.write()
                    `uniffiFutureCallback`.callback(
                        `uniffiCallbackData`,
                        uniffiForeignFuture,
                    )
                }
                catch (e: Exception) {
                    // Any Exception becomes status code 2, with e.toString() as the error message
                    // and an empty return buffer.
                    val uniffiForeignFuture = UniffiForeignFutureStructRustBuffer.UniffiByValue(
                        RustBuffer.ByValue(),
                        UniffiRustCallStatus.Companion.create(2, FfiConverterString.INSTANCE.lower(e.toString())),
                    )
                    `uniffiFutureCallback`.callback(
                        `uniffiCallbackData`,
                        uniffiForeignFuture,
                    )
                }
            }
            // The job is stored in the future handle map, and that handle is returned right away,
            // before the job finishes.
            `uniffiOutReturn`.uniffiSetValue(
                UniffiForeignFuture(
                    uniffiForeignFutureHandleMap.insert(uniffiJob),
                    UniffiForeignFutureFreeImpl,
                )
            )
        }
    }

    internal object cancel : UniffiCallbackInterfaceDingTalkAuthorizationCapabilityMethod1 {
        override fun callback(`uniffiHandle`: Long,`attemptId`: RustBuffer.ByValue,`uniffiOutReturn`: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = CallbackInterfaceConverter6.handleMap.get(`uniffiHandle`)
            val makeCall = { -> uniffiObj.`cancel`(FfiConverterString.INSTANCE.lift(`attemptId`)) }
            // cancel returns Unit, so there is nothing to write back
            val writeReturn = { _: Unit -> }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // This is the same error code 2 that authorize's failure path uses.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object FreeHandle : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            CallbackInterfaceConverter6.handleMap.remove(handle)
        }
    }

    /**
     * The function objects are passed by position, so their order must match the vtable struct's
     * fields.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability.UniffiByValue(
            authorize,
            cancel,
            FreeHandle,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_dingtalkauthorizationcapability(`vtable`,)
    }
}
