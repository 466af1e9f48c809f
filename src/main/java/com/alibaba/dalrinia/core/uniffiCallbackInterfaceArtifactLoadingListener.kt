/*
 * Delivers change notifications from native Rust code to a Kotlin artifact loading listener
 * registered under a numeric handle. onChanged finds the listener in
 * LoadingListenerConverter.handleMap, lifts the value buffer through WideRecordConverter and calls
 * onChanged on it. The listener returns Unit, so no result is written back. ArtifactListenerFree
 * removes the handle from the same map, and vtable bundles both callbacks for registerVtable.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

object uniffiCallbackInterfaceArtifactLoadingListener {
    internal object onChanged : UniffiCallbackInterfaceArtifactLoadingListenerMethod0 {
        @Suppress("TooGenericExceptionCaught")
        override fun callback(
            `uniffiHandle`: Long,
            `value`: RustBuffer.ByValue,
            `uniffiOutReturn`: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = LoadingListenerConverter.handleMap.get(
                `uniffiHandle`,
            )
            // The explicit Unit fixes makeCall's type to match writeReturn, whatever onChanged
            // returns.
            val makeCall = { ->
                    uniffiObj.onChanged(
                        FfiConverter.DefaultImpls.liftFromRustBuffer(WideRecordConverter.INSTANCE, `value`),
                    )
                    Unit
            }
            // A Unit result needs no lowering, so this writer ignores its argument and leaves
            // uniffiOutReturn as it is.
            val writeReturn = { _: Unit -> Unit }
            // Any failure is reported back to Rust as an unexpected error
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object ArtifactListenerFree : UniffiCallbackInterfaceFree {
        override fun callback(`handle`: Long) {
            LoadingListenerConverter.handleMap.remove(`handle`)
        }
    }

    // The VTable for this callback interface
    internal var vtable = UniffiVTableCallbackInterfaceArtifactLoadingListener.UniffiByValue(
        onChanged,
        ArtifactListenerFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_artifactloadinglistener(
            vtable,
        )
    }
}
