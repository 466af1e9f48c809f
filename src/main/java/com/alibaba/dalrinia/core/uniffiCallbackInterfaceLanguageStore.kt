/*
 * Routes calls made from the Rust side into a Kotlin language store object. Each callback object
 * turns the incoming handle into the registered Kotlin object through the converter's handle map,
 * lifts the Rust buffers it was given into Kotlin values, calls one store method and lowers any
 * result into the out buffer. Failures are reported through the call status rather than thrown
 * across the boundary. The vtable gathers these callbacks plus the handle-release callback, and
 * initCallbackVtable hands it to the native library, so a handle must be in the map before Rust
 * calls in with it.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

import unnamed.LanguageResult as AccountLanguageRecord
import unnamed.FfiCallbackConverter2.INSTANCE as FfiCallbackConverter
import com.alibaba.dalrinia.core.NullableLanguageResultConverter.INSTANCE as NullableAccountLanguageRecordConverter
import com.alibaba.dalrinia.core.AccountLanguageRecordConverter.INSTANCE as FfiConverterTypeAccountLanguageRecord

// Callback vtable through which the Rust side reaches the foreign language store.
public object uniffiCallbackInterfaceLanguageStore {
    /**
     * Arguments are positional, so their order must match the field order of UniffiByValue; each
     * object's MethodN interface marks its slot, 0 through 4, and the release callback comes last.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceLanguageStore.UniffiByValue(
            loadDeviceLanguage,
            saveDeviceLanguage,
            loadAccountLanguage,
            saveAccountLanguage,
            deleteAccountLanguage,
            FreeHandleCallback,
        )

    /**
     * The library receives whatever table vtable holds at the moment of this call, so setVtable
     * has to run before this for its replacement to be the one passed.
     */
    fun initCallbackVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_languagestore(vtable)
    }

    public fun setVtable(newVtable: UniffiVTableCallbackInterfaceLanguageStore.UniffiByValue) {
        vtable = newVtable
    }

    internal object loadDeviceLanguage : UniffiCallbackInterfaceLanguageStoreMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `uniffiOutReturn`: RustBuffer,
            `callStatus`: UniffiRustCallStatus,
        ) {
            // The handle lookup sits outside the try block, so a failure here is not converted
            // into a call status.
            val uniffiObj =
                FfiCallbackConverter.handleMap.get(`uniffiHandle`)
            val makeCall = { ->
                uniffiObj.getLanguage()
            }
            // A null language is lowered as an empty optional rather than treated as an error, and
            // the lowered buffer is written into the out parameter that Rust supplied.
            val writeReturn = { value: AppLanguage? ->
                `uniffiOutReturn`.setValue(OptionalAppLanguageConverter.INSTANCE.lowerToRustBuffer(value))
            }
            // Keeping the store call and the lowering as separate lambdas puts both inside one
            // try, so an exception from either one is reported through callStatus.
            try {
                // On success callStatus is left untouched, so Rust reads back the status it passed
                // in.
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Code 1 carries a lowered LanguageStorageFailure, code 2 an unexpected error message.
                if (e is LanguageStorageFailure) {
                    `callStatus`.code = 1
                    `callStatus`.error_buf = FfiConverterTypeLanguageStorageFailure.INSTANCE.lowerToRustBuffer(e)
                } else {
                    `callStatus`.code = 2
                    // Only Exception subclasses reach this branch, and other Throwables escape the
                    // callback; the text sent is toString, for example the class name, a colon and
                    // the message, or the bare class name when there is no message.
                    `callStatus`.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }

    internal object saveDeviceLanguage : UniffiCallbackInterfaceLanguageStoreMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `language`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            `callStatus`: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiCallbackConverter.handleMap.get(`uniffiHandle`)
            // The incoming buffer is lifted inside makeCall, so a buffer that cannot be decoded is
            // reported through callStatus like any other failure.
            val makeCall = { ->
                uniffiObj.setLanguage(
                    AppLanguageConverter.INSTANCE.lift(`language`),
                )
            }
            // setLanguage returns Unit, so nothing is written and the uniffiOutReturn pointer is
            // never used.
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                if (e is LanguageStorageFailure) {
                    `callStatus`.code = 1
                    `callStatus`.error_buf = FfiConverterTypeLanguageStorageFailure.INSTANCE.lowerToRustBuffer(e)
                } else {
                    `callStatus`.code = 2
                    `callStatus`.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }

    internal object loadAccountLanguage : UniffiCallbackInterfaceLanguageStoreMethod2 {
        override fun callback(
            `uniffiHandle`: Long,
            `userId`: RustBuffer.ByValue,
            `uniffiOutReturn`: RustBuffer,
            `callStatus`: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiCallbackConverter.handleMap.get(`uniffiHandle`)
            // userId is lifted to a String before getLocaleResources sees it.
            val makeCall = { ->
                uniffiObj.getLocaleResources(
                    FfiConverterString.INSTANCE.lift(`userId`),
                )
            }
            // The record is lowered with the nullable converter, so a missing record for userId
            // comes back as an empty option, not an error.
            val writeReturn = { value: AccountLanguageRecord? ->
                `uniffiOutReturn`.setValue(NullableAccountLanguageRecordConverter.lowerToRustBuffer(value))
            }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                if (e is LanguageStorageFailure) {
                    `callStatus`.code = 1
                    `callStatus`.error_buf = FfiConverterTypeLanguageStorageFailure.INSTANCE.lowerToRustBuffer(e)
                } else {
                    `callStatus`.code = 2
                    `callStatus`.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }

    internal object saveAccountLanguage : UniffiCallbackInterfaceLanguageStoreMethod3 {
        override fun callback(
            `uniffiHandle`: Long,
            `userId`: RustBuffer.ByValue,
            `record`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            `callStatus`: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiCallbackConverter.handleMap.get(`uniffiHandle`)
            // The arguments are lifted left to right, userId first, and putLocaleResources runs
            // only if both lifts succeed.
            val makeCall = { ->
                uniffiObj.putLocaleResources(
                    FfiConverterString.INSTANCE.lift(`userId`),
                    FfiConverterTypeAccountLanguageRecord.lift(`record`),
                )
            }
            // Unit result, so the out pointer is left alone.
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                if (e is LanguageStorageFailure) {
                    `callStatus`.code = 1
                    `callStatus`.error_buf = FfiConverterTypeLanguageStorageFailure.INSTANCE.lowerToRustBuffer(e)
                } else {
                    `callStatus`.code = 2
                    `callStatus`.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }

    internal object deleteAccountLanguage : UniffiCallbackInterfaceLanguageStoreMethod4 {
        override fun callback(
            `uniffiHandle`: Long,
            `userId`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            `callStatus`: UniffiRustCallStatus,
        ) {
            val uniffiObj =
                FfiCallbackConverter.handleMap.get(`uniffiHandle`)
            // The store is asked to remove by the lifted userId alone.
            val makeCall = { ->
                uniffiObj.removeLanguage(
                    FfiConverterString.INSTANCE.lift(`userId`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                if (e is LanguageStorageFailure) {
                    `callStatus`.code = 1
                    `callStatus`.error_buf = FfiConverterTypeLanguageStorageFailure.INSTANCE.lowerToRustBuffer(e)
                } else {
                    `callStatus`.code = 2
                    `callStatus`.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                }
            }
        }
    }

    internal object FreeHandleCallback : UniffiCallbackInterfaceFree {
        override fun callback(`uniffiHandle`: Long) {
            // Removes the handle from the same map the other callbacks read, so the object is no
            // longer reachable through that handle afterwards.
            FfiCallbackConverter.handleMap.remove(`uniffiHandle`)
        }
    }
}
