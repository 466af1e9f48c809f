/*
 * Delivers change notifications from Rust to a Kotlin listener. onChange receives a handle and a
 * version number. It finds the listener in the handle map of the class imported here under the
 * DevicesChangeListenerConverter alias, then forwards the version to that listener's onTimestamp
 * method. UniffiFree drops the handle, and register installs the vtable holding both objects.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.TimeListenerConverter as DevicesChangeListenerConverter

@Suppress("ktlint:standard:function-name", "LocalVariableName", "NAME_SHADOWING")
internal object uniffiCallbackInterfaceDevicesChangeListener {
  object onChange : UniffiCallbackInterfaceDevicesChangeListenerMethod0 {
    @Suppress("UNUSED_PARAMETER")
    override fun callback(
      uniffiHandle: Long,
      version: Long,
      uniffiOutReturn: Pointer,
      uniffiCallStatus: UniffiRustCallStatus,
    ) {
      val uniffiObj = DevicesChangeListenerConverter.handleMap.get(uniffiHandle)
      // The version is a primitive Long, so it is passed through as received with no converter.
      val makeCall = { uniffiObj.onTimestamp(version) }
      // The callback returns Unit, so uniffiOutReturn is left unwritten.
      val writeReturn = { _: Unit -> }
      try {
        writeReturn(makeCall())
      } catch (e: Exception) {
        // Status code 2: unexpected error, message carried in error_buf
        uniffiCallStatus.code = 2
        uniffiCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
      }
    }
  }

  @Suppress("UNUSED_PARAMETER")
  object UniffiFree : UniffiCallbackInterfaceFree {
    @Throws(InternalException::class)
    override fun callback(handle: Long) {
      // After this, onChange calls with the same handle can no longer resolve a listener.
      DevicesChangeListenerConverter.handleMap.remove(handle)
    }
  }

  internal var vtable =
      UniffiVTableCallbackInterfaceDevicesChangeListener.UniffiByValue(
        onChange,
        UniffiFree,
        )

  // Registers the foreign callback with the Rust side.
  internal fun register(lib: UniffiLib) {
      lib.uniffi_qw_ffi_fn_init_callback_vtable_deviceschangelistener(vtable)
  }
}
