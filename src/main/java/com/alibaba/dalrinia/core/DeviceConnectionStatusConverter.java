/*
 * Encodes a DeviceConnectionStatus enum as a 4-byte integer equal to its ordinal plus one, and
 * decodes by subtracting one and indexing values(). A wire value outside 1 to values().length
 * gives an index out of range, and read passes that exception to ExceptionUtils2.fail. Every
 * constant takes 4 bytes, so both allocationSize overloads return 4 whatever the input. The lift
 * and lower wrappers route whole values through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DeviceConnectionStatusConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final DeviceConnectionStatusConverter INSTANCE = new DeviceConnectionStatusConverter(0);

  public DeviceConnectionStatusConverter() {
  }

  public DeviceConnectionStatusConverter(int i) {
  }

  @Override
  @NonNull
  public DeviceConnectionStatus read(@NonNull ByteBuffer buf) {
    try {
      // Example: wire value 1 maps to index 0, the first constant; wire value 0 gives index -1 and
      // ends in the catch block.
      return DeviceConnectionStatus.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public void write(@NonNull DeviceConnectionStatus value, @NonNull ByteBuffer buf) {
    // This +1 must stay paired with the -1 in read; changing one without the other shifts every
    // status by one position.
    buf.putInt(value.ordinal() + 1);
  }

  @Override
  public long allocationSize(Object value) {
    allocationSize((DeviceConnectionStatus) value);
    // The size is the same for every constant, so the typed call's result is not needed here.
    return 4L;
  }

  public final long allocationSize(@NonNull DeviceConnectionStatus value) {
    return 4L;
  }

  @Override
  public DeviceConnectionStatus lift(RustBuffer.ByValue value) {
    // Both lift paths read the status out of a RustBuffer using this converter's read.
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public DeviceConnectionStatus liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    // The cast means only DeviceConnectionStatus values can be lowered; other types fail with
    // ClassCastException.
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceConnectionStatus) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((DeviceConnectionStatus) value);
  }

  @Override
  public DeviceConnectionStatus liftFfi(Object obj) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer byteBuffer) {
    write((DeviceConnectionStatus) obj, byteBuffer);
  }

  @NonNull
  public DeviceConnectionStatus liftBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (DeviceConnectionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public DeviceConnectionStatus liftRawBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (DeviceConnectionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull DeviceConnectionStatus value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRawBuffer(@NonNull DeviceConnectionStatus value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
}
