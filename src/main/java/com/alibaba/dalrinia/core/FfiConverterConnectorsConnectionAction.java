package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Converts ConnectorsConnectionAction to and from a 4-byte tag equal to its ordinal plus one.
 */
public final class FfiConverterConnectorsConnectionAction implements FfiConverter {
  public FfiConverterConnectorsConnectionAction() {}

  @NonNull3
  public static final FfiConverterConnectorsConnectionAction INSTANCE = new FfiConverterConnectorsConnectionAction(0);

  @NonNull3
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull3  ConnectorsConnectionAction value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsConnectionAction) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeEnum((ConnectorsConnectionAction) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return enumAllocationSize((ConnectorsConnectionAction) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ConnectorsConnectionAction) value);
  }

  @Override
  public Object lift(RustBuffer.ByValue value) {
    return liftValue(value);
  }

  @Override
  public Object liftFfi(Object ffi) {
    return lift((RustBuffer.ByValue) ffi);
  }

  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue buf) {
    return liftFromRustBufferDirect(buf);
  }

  @Override
  @NonNull3
  public ConnectorsConnectionAction read(@NonNull3  ByteBuffer buf ) {
    // Tag n maps to the constant at index n - 1. Zero, negatives and tags past the last constant
    // hit the catch and are reported through ExceptionUtils2. The null return follows only if that
    // call returns.
    int ordinal = buf.getInt();
    try {
      return ConnectorsConnectionAction.values()[(ordinal - 1)];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public void writeEnum(@NonNull3  ConnectorsConnectionAction value, @NonNull3  ByteBuffer buf) {
    // The offset of one means the first constant is 1 on the wire. Constant order must match the
    // peer's.
    buf.putInt(value.ordinal() + 1);
  }

  public long enumAllocationSize(@NonNull3  ConnectorsConnectionAction value) {
    // Constant four bytes regardless of which constant is passed.
    return 4;
  }

  @NonNull3
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull3  ConnectorsConnectionAction value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull3
  public ConnectorsConnectionAction liftValue(@NonNull3  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  @NonNull3
  public ConnectorsConnectionAction liftFromRustBufferDirect(@NonNull3  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  public FfiConverterConnectorsConnectionAction(int i) {}
}
