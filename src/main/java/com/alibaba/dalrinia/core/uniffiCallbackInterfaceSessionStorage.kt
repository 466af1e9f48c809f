/*
 * Lets Rust call a Kotlin session store. Each nested callback object takes a handle and Rust
 * buffers, finds the Kotlin implementation in the shared handleMap, lifts the arguments, and calls
 * save, load or clear. It then writes any result or error back through the raw out-parameters. The
 * callbacks are gathered into vtable, which setVtable hands to the native library, so registration
 * has to happen before Rust can reach them; uniffiFree ends a handle's life.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.CallbackInterfaceConverter.INSTANCE as CallbackInterfaceConverter
import unnamed.StoredSession

// The ForeignCallback that is passed to Rust.
@Suppress("FunctionName")
internal object uniffiCallbackInterfaceSessionStorage {
    /**
     * Stores a session for an environment; the call returns Unit, so nothing is written to
     * uniffiOutReturn.
     */
    internal object save : UniffiCallbackInterfaceSessionStorageMethod1 {
        override fun callback(`uniffiHandle`: Long,`environment`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
                  // The lookup runs outside the try, so an exception thrown here is not turned
                  // into a call status.
                  val uniffiObj = CallbackInterfaceConverter.handleMap.get(uniffiHandle)
            // Lifting happens inside the lambda and so inside the try, so a buffer that fails to
            // lift is reported like any other exception from the call.
            val makeCall = {
                uniffiObj.`save`(
                    FfiConverter.DefaultImpls.liftFromRustBuffer(EnvironmentConverter.INSTANCE, `environment`),
                    FfiConverter.DefaultImpls.liftFromRustBuffer(QuadRecordConverter2.INSTANCE, `value`),
                )
          }
            val writeReturn = { _: Unit -> Unit }
            // Only Exception subclasses are caught; on success the status code is left as it was
            // passed in.
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 1 carries a declared SessionStorageFailure, code 2 an unexpected error message.
                if (e is SessionStorageFailure) {
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeSessionStorageFailure.INSTANCE.lower(e)
                } else {
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }

    /**
     * Reads the stored session for an environment, which may be null.
     */
    internal object load : UniffiCallbackInterfaceSessionStorageMethod0 {
        override fun callback(`uniffiHandle`: Long,`environment`: RustBuffer.ByValue,uniffiOutReturn: RustBuffer,uniffiCallStatus: UniffiRustCallStatus,) {
                  val uniffiObj = CallbackInterfaceConverter.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.`load`(
                    FfiConverter.DefaultImpls.liftFromRustBuffer(EnvironmentConverter.INSTANCE, `environment`),
                )
          }
            // The nullable StoredSession is lowered as an optional record into the caller-supplied
            // buffer, so a missing session still yields a buffer rather than an error.
            val writeReturn = { value: StoredSession? -> uniffiOutReturn.setValue(FfiConverterOptionalRecord.INSTANCE.lowerIntoRustBuffer(value)) }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 1 carries a declared SessionStorageFailure, code 2 an unexpected error message.
                if (e is SessionStorageFailure) {
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeSessionStorageFailure.INSTANCE.lower(e)
                } else {
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }

    /**
     * Removes the stored session for an environment; like save, it returns Unit.
     */
    internal object clear : UniffiCallbackInterfaceSessionStorageMethod2 {
        override fun callback(`uniffiHandle`: Long,`environment`: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
                  val uniffiObj = CallbackInterfaceConverter.handleMap.get(uniffiHandle)
            val makeCall = {
                uniffiObj.clear(
                    FfiConverter.DefaultImpls.liftFromRustBuffer(EnvironmentConverter.INSTANCE, `environment`),
                )
          }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 1 carries a declared SessionStorageFailure, code 2 an unexpected error message.
                if (e is SessionStorageFailure) {
                    uniffiCallStatus.code = 1
                    uniffiCallStatus.error_buf = FfiConverterTypeSessionStorageFailure.INSTANCE.lower(e)
                } else {
                    uniffiCallStatus.code = 2
                    uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }

    /**
     * Runs when Rust drops a handle; afterwards handleMap no longer holds the Kotlin object for
     * it.
     */
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            CallbackInterfaceConverter.handleMap.remove(handle)
        }
    }

    /**
     * Arguments are positional, so load (Method0), save (Method1), clear (Method2) and uniffiFree
     * must stay in the order the constructor declares.
     */
    internal var vtable = UniffiVTableCallbackInterfaceSessionStorage.UniffiByValue(
        load,
        save,
        clear,
        uniffiFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun `setVtable`(`lib`: UniffiLib) {
        `lib`.`uniffi_qw_ffi_fn_init_callback_vtable_sessionstorage`(`vtable`)
    }
}
