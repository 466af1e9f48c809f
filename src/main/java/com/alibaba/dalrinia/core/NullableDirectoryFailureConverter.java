/*
 * Encodes an optional DirectoryLocalFailure as a one-byte presence tag, 0 for null and 1 for a
 * value, followed when present by the value as DirectoryLocalFailureConverter encodes it.
 * allocationSize, writeValue and read must agree on this layout, because the DefaultImpls helpers
 * used for lifting and lowering rely on them. A null therefore travels as the single byte 0.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableDirectoryFailureConverter implements FfiConverterRustBuffer {
  @NonNull
  public static final NullableDirectoryFailureConverter INSTANCE = new NullableDirectoryFailureConverter(0);

  public NullableDirectoryFailureConverter() {}

  @Override
  public DirectoryLocalFailure lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((DirectoryLocalFailure) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // Returns the typed size, so a null is counted as 1 byte and a present failure as 5.
    return allocationSize((DirectoryLocalFailure) value);
  }

  @Override
  public Object liftFfiValue(Object value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public DirectoryLocalFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long allocationSize(@Nullable DirectoryLocalFailure v) {
    // Only the tag byte is written for null.
    if (v == null) {
      return 1L;
    }
    // presence tag plus the 4-byte enum value
    return 5L;
  }

  @Nullable
  public DirectoryLocalFailure liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (DirectoryLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Nullable
  public DirectoryLocalFailure liftFromBufferStrict(@NonNull RustBuffer.ByValue rbuf) {
    return (DirectoryLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@Nullable DirectoryLocalFailure value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferDirect(@Nullable DirectoryLocalFailure value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public DirectoryLocalFailure read(@NonNull ByteBuffer buf) {
    // Any nonzero tag counts as present, so only 0 yields null. The tag is consumed in both cases,
    // leaving the buffer positioned at the enum value for the inner read.
    if (buf.get() == 0) {
      return null;
    }
    return DirectoryLocalFailureConverter.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer(value);
  }

  public void writeValue(@Nullable DirectoryLocalFailure value, @NonNull ByteBuffer buf) {
    // The tag has to come before the value, since read checks it before delegating to the enum
    // converter.
    if (value == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      DirectoryLocalFailureConverter.INSTANCE.writeTo(value, buf);
    }
  }

  public NullableDirectoryFailureConverter(int i) {}
}
