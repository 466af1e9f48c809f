/*
 * Lets native code deliver snapshots to a Kotlin DesktopRemoteArtifactListListener, which it finds
 * by handle in DesktopRemoteArtifactListListenerConverter.handleMap. The snapshot buffer is lifted
 * as an item group and passed to onSnapshot, and exceptions from the listener become an error
 * status. Native code can reach these callbacks only after registerVtable passes the vtable to the
 * library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Callback function to execute a uniffi method call on a `DesktopRemoteArtifactListListener`.
internal object uniffiCallbackInterfaceDesktopRemoteArtifactListListener {
    /**
     * Runs when native code releases the handle and drops the map entry, so the map no longer
     * holds the listener.
     */
    internal object DesktopArtifactFree : UniffiCallbackInterfaceFree {
        @Throws(InternalException::class)
        override fun callback(handle: Long) {
            DesktopRemoteArtifactListListenerConverter.handleMap.remove(handle)
        }
    }

    internal object onSnapshot : UniffiCallbackInterfaceDesktopRemoteArtifactListListenerMethod0 {
        override fun callback(handle: Long,snapshot: RustBuffer.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatus,) {
            val uniffiObj = DesktopRemoteArtifactListListenerConverter.handleMap.get(handle)
            val makeCall = { ->
                uniffiObj.onSnapshot(FfiConverter.DefaultImpls.liftFromRustBuffer(ItemGroupConverter.INSTANCE,snapshot))
            }
            val writeReturn = { _: Unit -> }
            try {
                // makeCall runs first, and writeReturn ignores its Unit result, so uniffiOutReturn
                // is never written.
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure back to the native side as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    /**
     * Arguments are positional: onSnapshot fills method slot 0 and the free callback follows it.
     */
    internal var vtable = UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener.UniffiByValue(
        onSnapshot,
        DesktopArtifactFree,
    )

    // Registers the foreign callback with the Rust side.
    internal fun registerVtable(lib: UniffiLib) {
        lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteartifactlistlistener(vtable)
    }
}
