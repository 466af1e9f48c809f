/*
 * Serializes DeviceContext as six strings in fixed order through FfiConverterString: appVersion,
 * build, systemName, systemVersion, deviceModel and language. The size is the sum of the six
 * string sizes with no tag or header added. write emits the fields in that order, and read
 * consumes them in the same order to call the constructor. lift and lower go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.DeviceContext;

public final class SextetFieldRecordConverter implements FfiConverter {
  /**
   * Shared converter; it holds no state.
   */
  @NonNull
  public static final SextetFieldRecordConverter INSTANCE = new SextetFieldRecordConverter(0);

  public SextetFieldRecordConverter() {
  }

  @Override
  public DeviceContext lift(RustBuffer.ByValue byValue) {
    return (DeviceContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceContext) value);
  }

  @Override
  public void write(Object value, ByteBuffer buffer) {
    write((DeviceContext) value, buffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((DeviceContext) value);
  }

  @Override
  public DeviceContext liftFfi(Object value) {
    return (DeviceContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public DeviceContext liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (DeviceContext) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long allocationSize(@NonNull DeviceContext deviceContext) {
    // getClass() rejects a null context with NullPointerException before sizing.
    deviceContext.getClass();
    FfiConverterString stringConverter = FfiConverterString.INSTANCE;
    long appVersionSize = stringConverter.computeSize(deviceContext.appVersion);
    long withBuild = stringConverter.computeSize(deviceContext.build) + appVersionSize;
    long withSystemName = stringConverter.computeSize(deviceContext.systemName) + withBuild;
    long withSystemVersion = stringConverter.computeSize(deviceContext.systemVersion) + withSystemName;
    long withDeviceModel = stringConverter.computeSize(deviceContext.deviceModel) + withSystemVersion;
    // The result is the sum of the six field sizes. For example, if each field's computeSize were
    // 8, the total would be 48.
    return stringConverter.computeSize(deviceContext.language) + withDeviceModel;
  }

  @NonNull
  public DeviceContext liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public DeviceContext liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull DeviceContext value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull DeviceContext value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DeviceContext read(@NonNull ByteBuffer buffer) {
    buffer.getClass();
    FfiConverterString stringConverter;
    // All six fields use the same converter, so only position ties a value to its field. The
    // argument order here must match both write and the constructor's parameter order.
    return new DeviceContext(
       (stringConverter = FfiConverterString.INSTANCE).read(buffer),
       stringConverter.read(buffer),
       stringConverter.read(buffer),
       stringConverter.read(buffer),
       stringConverter.read(buffer),
       stringConverter.read(buffer)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((DeviceContext) value);
  }

  public void write(@NonNull DeviceContext deviceContext, @NonNull ByteBuffer buffer) {
    deviceContext.getClass();
    // The buffer is checked before the first write, so a null buffer fails before anything else
    // runs.
    buffer.getClass();
    FfiConverterString stringConverter = FfiConverterString.INSTANCE;
    // This sequence must stay in step with read's argument order; moving one line would shift
    // every later field on decode.
    stringConverter.write(deviceContext.appVersion, buffer);
    stringConverter.write(deviceContext.build, buffer);
    stringConverter.write(deviceContext.systemName, buffer);
    stringConverter.write(deviceContext.systemVersion, buffer);
    stringConverter.write(deviceContext.deviceModel, buffer);
    stringConverter.write(deviceContext.language, buffer);
  }

  /**
   * Creates INSTANCE; the int parameter has no effect.
   */
  public SextetFieldRecordConverter(int i) {
  }
}
