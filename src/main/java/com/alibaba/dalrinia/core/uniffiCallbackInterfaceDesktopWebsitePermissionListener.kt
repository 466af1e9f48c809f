/*
 * Bridges snapshot callbacks from the Rust side to a Kotlin listener. Rust calls onSnapshot with a
 * handle, which selects the registered listener from DesktopWebsitePermissionListenerConverter's
 * handle map, and the snapshot buffer is lifted before being passed on. UniffiFree drops that
 * handle when Rust releases it, and register hands the vtable holding both objects to the native
 * library.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

@Suppress("ktlint:standard:function-name", "LocalVariableName", "NAME_SHADOWING")
internal object uniffiCallbackInterfaceDesktopWebsitePermissionListener {
  object onSnapshot : UniffiCallbackInterfaceDesktopWebsitePermissionListenerMethod0 {
    @Suppress("UNUSED_PARAMETER")
    override fun callback(
      uniffiHandle: Long,
      snapshot: RustBuffer.ByValue,
      uniffiOutReturn: Pointer,
      uniffiCallStatus: UniffiRustCallStatus,
    ) {
      // The lookup runs before the try, so only exceptions from the lift or from the listener are
      // reported through uniffiCallStatus.
      val uniffiObj = DesktopWebsitePermissionListenerConverter.handleMap.get(uniffiHandle)
      val makeCall = { uniffiObj.onSnapshot(WebsitePermissionConverter.INSTANCE.lift(snapshot)) }
      // onSnapshot returns Unit, so nothing is written to uniffiOutReturn, and the status is left
      // as received on success.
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
      DesktopWebsitePermissionListenerConverter.handleMap.remove(handle)
    }
  }

  internal var vtable = UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener.UniffiByValue(
      onSnapshot,
      UniffiFree,
      )

  // Registers the foreign callback with the Rust side.
  internal fun register(lib: UniffiLib) {
      lib.uniffi_qw_ffi_fn_init_callback_vtable_desktopwebsitepermissionlistener(vtable)
  }
}
