/*
 * Converts ChatFailureCardAction enum values to and from a four-byte integer tag for exchange
 * through RustBuffer. Writing stores the constant's ordinal plus one. Reading takes one int and
 * subtracts one to index values(), so tags start at 1. The Object-typed FfiConverter overrides
 * cast and forward to the typed methods, and every lowering or lifting path ends in
 * FfiConverter.DefaultImpls with this converter passed in. No fields are kept, so the single
 * INSTANCE serves all callers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DownloadEntry implements FfiConverter {
  public DownloadEntry() {}

  /**
   * Built through the int constructor, which ignores its argument; neither constructor sets
   * anything up.
   */
  @NonNull
  public static final DownloadEntry INSTANCE = new DownloadEntry(0);

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull  ChatFailureCardAction value) {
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
  @NonNull
  public ChatFailureCardAction read(@NonNull  ByteBuffer buf ) {
    int ordinal = buf.getInt();
    try {
      // Tag 1 maps to index 0. A tag of 0 gives index -1, and a tag above the constant count runs
      // past the array; both land in the catch below.
      return ChatFailureCardAction.values()[(ordinal - 1)];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public void writeEnum(@NonNull  ChatFailureCardAction value, @NonNull  ByteBuffer buf) {
    buf.putInt(value.ordinal() + 1);
  }

  public long enumAllocationSize(@NonNull  ChatFailureCardAction value) {
    return 4;
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull  ChatFailureCardAction value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull
  public ChatFailureCardAction liftValue(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  @NonNull
  public ChatFailureCardAction liftFromRustBufferDirect(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  public DownloadEntry(int i) {}
}
