/*
 * Handles MediaFileFailure values that may be absent by framing each one with a presence byte, 0
 * for null and 1 for present. When the value is present, the byte is followed by the body that
 * MediaFilePreviewFailureConverter reads and writes. Sizing, reading and writing all follow that
 * same framing. The lift and lower methods delegate to FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

/** UniFFI helper for nullable [MediaFileFailure] values. */
public final class NullableNetworkRecordConverter implements FfiConverter {
  /**
   * Shared instance; the int constructor ignores its argument.
   */
  public static final @NonNull NullableNetworkRecordConverter INSTANCE = new NullableNetworkRecordConverter(0);

  public NullableNetworkRecordConverter() {}

  public NullableNetworkRecordConverter(int i) {}

  @Override
  public MediaFileFailure lift(RustBuffer.ByValue value) {
    return (MediaFileFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MediaFileFailure) o);
  }

  @Override
  public void write(Object o, ByteBuffer buf) {
    write((MediaFileFailure) o, buf);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSize((MediaFileFailure) o);
  }

  @Override
  public MediaFileFailure lift(Object o) {
    return (MediaFileFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public MediaFileFailure liftFromRustBuffer(RustBuffer.ByValue value) {
    return (MediaFileFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((MediaFileFailure) o);
  }

  /**
   * Returns null when the buffer's presence byte is 0.
   */
  @Nullable
  public MediaFileFailure liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public MediaFileFailure liftValueChecked(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * Accepts null, which write turns into a lone 0 byte.
   */
  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@Nullable MediaFileFailure value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@Nullable MediaFileFailure value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public MediaFileFailure read(@NonNull ByteBuffer buf) {
    // The presence byte is consumed in both cases. On return the buffer sits either just after
    // that byte, for null, or after the whole inner body.
    if (buf.get() == (byte) 0) {
      return null;
    }
    return MediaFilePreviewFailureConverter.INSTANCE.read(buf);
  }

  public long allocationSize(@Nullable MediaFileFailure value) {
    long sizeTotal = 0L;
    sizeTotal += 1; // Nullable byte
    // Worked: null needs 1 byte; a present failure needs 1 plus the inner converter's size for it.
    if (value == null) {
      return sizeTotal;
    }
    sizeTotal += MediaFilePreviewFailureConverter.INSTANCE.allocationSize(value);
    return sizeTotal;
  }

  public void write(@Nullable MediaFileFailure value, @NonNull ByteBuffer buf) {
    if (value == null) {
      // Null writes no body, matching read, which stops after the 0 byte.
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      MediaFilePreviewFailureConverter.INSTANCE.write(value, buf);
    }
  }
}
