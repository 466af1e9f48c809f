/*
 * Lets the Rust side pull DeviceRiskSignals from a Kotlin source. collect looks up the source by
 * handle in DeviceRiskSignalsSourceConverter's handle map, calls it, and lowers the result with
 * StatsConverter into a RustBuffer set on uniffiOutReturn. If the call or the lowering throws, the
 * status gets code 2 with the exception text. UniffiFree forgets the handle, and register installs
 * the vtable with both objects.
 */
package com.alibaba.dalrinia.core

import unnamed.DeviceRiskSignals

@Suppress("ktlint:standard:function-name", "LocalVariableName", "NAME_SHADOWING")
internal object uniffiCallbackInterfaceDeviceRiskSignalsSource {
  object collect : UniffiCallbackInterfaceDeviceRiskSignalsSourceMethod0 {
    @Suppress("UNUSED_PARAMETER")
    override fun callback(
      uniffiHandle: Long,
      uniffiOutReturn: RustBuffer,
      uniffiCallStatus: UniffiRustCallStatus,
    ) {
      val uniffiObj = DeviceRiskSignalsSourceConverter.handleMap.get(uniffiHandle)
      val makeCall = { uniffiObj.collect() }
      // The lowering runs inside the try, so a failure while serializing the signals is reported
      // the same way as a failure in collect().
      val writeReturn = { value: DeviceRiskSignals -> uniffiOutReturn.setValue(StatsConverter.INSTANCE.lowerToRustBuffer(value)) }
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
      // Removing the handle here ends the map's hold on the source object.
      DeviceRiskSignalsSourceConverter.handleMap.remove(handle)
    }
  }

  internal var vtable =
      UniffiVTableCallbackInterfaceDeviceRiskSignalsSource.UniffiByValue(
        collect,
        UniffiFree,
        )

  // Registers the foreign callback with the Rust side.
  internal fun register(lib: UniffiLib) {
      lib.uniffi_qw_ffi_fn_init_callback_vtable_devicerisksignalssource(vtable)
  }
}
