/*
 * Gives the core a vtable for WorkspaceDirectoryListener: onChanged finds the listener registered
 * under the handle in FfiConverterCallbackInterfaceEventStream.handleMap, lifts the path to a
 * String and calls it, and the free entry removes that handle from the map.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

/** Routes WorkspaceDirectoryListener calls from the core to the listener registered under the handle. */
internal object uniffiCallbackInterfaceWorkspaceDirectoryListener {
    internal object onChanged : UniffiCallbackInterfaceWorkspaceDirectoryListenerMethod0 {
        override fun callback(
            uniffiHandle: Long,
            directoryPath: RustBuffer.ByValue,
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterCallbackInterfaceEventStream.handleMap.get(uniffiHandle)
            try {
                uniffiObj.onChanged(FfiConverterString.INSTANCE.lift(directoryPath))
            } catch (e: Exception) {
                // An exception from the listener is not rethrown across the native boundary; the
                // status gets code 2 and the exception's text as its error buffer.
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
            }
        }
    }

    internal object WorkspaceDirectoryListenerFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            FfiConverterCallbackInterfaceEventStream.handleMap.remove(handle)
        }
    }

    internal var vtable = UniffiVTableCallbackInterfaceWorkspaceDirectoryListener.UniffiByValue(
        onChanged,
        WorkspaceDirectoryListenerFree,
    )
}
