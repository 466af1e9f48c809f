package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Converts ChatFailureCardAction to and from a single 4-byte tag. The tag is derived from the
 * constant's declaration order.
 */
public final class DownloadEntry implements FfiConverter {
  public DownloadEntry() {}

  @NonNull3
  public static final DownloadEntry INSTANCE = new DownloadEntry(0);

  @NonNull3
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull3  ChatFailureCardAction value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFailureCardAction) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeEnum((ChatFailureCardAction) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return enumAllocationSize((ChatFailureCardAction) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ChatFailureCardAction) value);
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
  public ChatFailureCardAction read(@NonNull3  ByteBuffer buf ) {
    // Tags are 1-based. Tag 0, a negative tag, or a tag past the last constant indexes out of
    // bounds. That error goes to ExceptionUtils2.throwAsRuntime, and the null return is reached
    // only if that call returns.
    int ordinal = buf.getInt();
    try {
      return ChatFailureCardAction.values()[(ordinal - 1)];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public void writeEnum(@NonNull3  ChatFailureCardAction value, @NonNull3  ByteBuffer buf) {
    // Ordinal 0 goes out as 1. Reordering or inserting constants changes every later tag, so the
    // declaration order must match the peer's.
    buf.putInt(value.ordinal() + 1);
  }

  public long enumAllocationSize(@NonNull3  ChatFailureCardAction value) {
    // Every constant takes the same four bytes, so the value is not inspected.
    return 4;
  }

  @NonNull3
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull3  ChatFailureCardAction value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull3
  public ChatFailureCardAction liftValue(@NonNull3  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  @NonNull3
  public ChatFailureCardAction liftFromRustBufferDirect(@NonNull3  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  public DownloadEntry(int i) {}
}
