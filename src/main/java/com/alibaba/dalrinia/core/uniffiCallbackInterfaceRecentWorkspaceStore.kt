/*
 * Gives native code access to a Kotlin store through JNA callbacks. lastIdentityId passes one
 * string id and gets back an optional string, save passes two strings, and the free entry releases
 * the handle. Each callback resolves its handle through LoginConfigHandles.handleMap and lifts
 * string arguments out of native buffers. It then runs the call and either lowers the result into
 * uniffiOutReturn or fills uniffiCallStatus. initCallbackVtable must run before native code can
 * reach any of these entries.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.LoginConfigHandles

object uniffiCallbackInterfaceRecentWorkspaceStore {
    /**
     * Entries are positional and must keep the order of the by-value struct: both methods first,
     * then the free entry.
     */
    var vtable: UniffiVTableCallbackInterfaceRecentWorkspaceStore.UniffiByValue =
        UniffiVTableCallbackInterfaceRecentWorkspaceStore.UniffiByValue(
            lastIdentityId,
            save,
            RecentWorkspaceStoreFree,
        )

    // Hands the current vtable to the native library.
     fun initCallbackVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_recentworkspacestore(vtable)
    }

    
        object lastIdentityId: UniffiCallbackInterfaceRecentWorkspaceStoreMethod0 {
            override fun callback(
                    `handle`: Long,
                    `userId`: RustBuffer.ByValue,
                    
                `uniffiOutReturn`: RustBuffer,
                    uniffiCallStatus: UniffiRustCallStatus,
                    ) {
                // This lookup runs outside the try block, so its failures are not reported through
                // uniffiCallStatus.
                val uniffiObj = LoginConfigHandles.handleMap.get(`handle`)
                val makeCall = { -> uniffiObj.lastIdentityId(
                    FfiConverterString.INSTANCE.lift(`userId`),
                )

                }
                // A null result is lowered as well, so the native side gets an optional string.
                // The buffer is written into the caller's out struct.
                val writeReturn = { value: kotlin.String? -> `uniffiOutReturn`.setValue(StringConverter.INSTANCE.lowerToRustBuffer(value))}
                try {
                    writeReturn(makeCall())
                } catch (e: Exception) {
                    // Declared failures are passed on typed, anything else as a string
                    if (e is RecentWorkspaceStoreFailure) {
                        // Code 1 marks a declared error. Its typed form is serialized into
                        // error_buf so the native side can rebuild it.
                        uniffiCallStatus.code = 1
                        uniffiCallStatus.error_buf = FfiConverterRecentWorkspaceStoreFailure.INSTANCE.lower(e)
                    } else {
                        // Code 2 covers every other exception and carries only its text.
                        uniffiCallStatus.code = 2
                        uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                    }
                }
            }
        }
    
        object save: UniffiCallbackInterfaceRecentWorkspaceStoreMethod1 {
            override fun callback(
                    `handle`: Long,
                    `userId`: RustBuffer.ByValue,
                    `identityId`: RustBuffer.ByValue,
                    
                `uniffiOutReturn`: Pointer,
                    uniffiCallStatus: UniffiRustCallStatus,
                    ) {
                val uniffiObj = LoginConfigHandles.handleMap.get(`handle`)
                val makeCall = { -> uniffiObj.save(
                    FfiConverterString.INSTANCE.lift(`userId`),
                    FfiConverterString.INSTANCE.lift(`identityId`),
                )

                }
                // save returns Unit, so nothing is written back.
                val writeReturn = { _: Unit -> }
                try {
                    writeReturn(makeCall())
                } catch (e: Exception) {
                    // Declared failures are passed on typed, anything else as a string
                    if (e is RecentWorkspaceStoreFailure) {
                        uniffiCallStatus.code = 1
                        uniffiCallStatus.error_buf = FfiConverterRecentWorkspaceStoreFailure.INSTANCE.lower(e)
                    } else {
                        uniffiCallStatus.code = 2
                        uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
                    }
                }
            }
        }
    
    
        object RecentWorkspaceStoreFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(`handle`: Long) {
            // Removes the entry for this handle from the map shared with both methods.
            LoginConfigHandles.handleMap.remove(`handle`)
        }
    }
    
}
