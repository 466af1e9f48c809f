/*
 * Answers the Rust side's request for a device identifier by calling a Kotlin source object. The
 * handle passed in selects the object from DeviceIdentifierSourceConverter's handle map. Its
 * String result is lowered into a RustBuffer and stored in uniffiOutReturn, while an exception
 * sets the call status instead. UniffiFree removes the handle, and register passes the vtable
 * holding both objects to the native library.
 */
package com.alibaba.dalrinia.core


@Suppress("ktlint:standard:function-name", "LocalVariableName", "NAME_SHADOWING")
internal object uniffiCallbackInterfaceDeviceIdentifierSource {
  object identifier : UniffiCallbackInterfaceDeviceIdentifierSourceMethod0 {
    @Suppress("UNUSED_PARAMETER")
    override fun callback(
      uniffiHandle: Long,
      uniffiOutReturn: RustBuffer,
      uniffiCallStatus: UniffiRustCallStatus,
    ) {
      val uniffiObj = DeviceIdentifierSourceConverter.handleMap.get(uniffiHandle)
      val makeCall = { uniffiObj.identifier() }
      // writeReturn runs only after identifier() returns, so on an exception uniffiOutReturn is
      // never set.
      val writeReturn = { value: String -> uniffiOutReturn.setValue(StringConverter.INSTANCE.lowerToRustBuffer(value)) }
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
      // After removal, a later call carrying this handle cannot find the source in the map.
      DeviceIdentifierSourceConverter.handleMap.remove(handle)
    }
  }

  internal var vtable =
      UniffiVTableCallbackInterfaceDeviceIdentifierSource.UniffiByValue(
        identifier,
        UniffiFree,
        )

  // Registers the foreign callback with the Rust side.
  internal fun register(lib: UniffiLib) {
      lib.uniffi_qw_ffi_fn_init_callback_vtable_deviceidentifiersource(vtable)
  }
}
