/*
 * Encodes a nullable PrivacyLocalFailure as a flag byte, 0 for absent and 1 for present, with
 * PrivacyLocalFailureConverter writing and reading the value after a 1. The size is a constant for
 * each case: 1 byte for null, 5 when a value is present. Object-typed overrides cast and forward
 * to the typed methods. The lift and lower entry points delegate to FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalPrivacyFailureConverter implements FfiConverter {
  @NonNull
  public final static OptionalPrivacyFailureConverter INSTANCE = new OptionalPrivacyFailureConverter(0);

  public OptionalPrivacyFailureConverter() {
  }

  @Override
  public PrivacyLocalFailure lift(RustBuffer.ByValue byValue) {
    return (PrivacyLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PrivacyLocalFailure) value);
  }

  @Override
  public void write(Object value, ByteBuffer byteBuffer) {
    write((PrivacyLocalFailure) value, byteBuffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((PrivacyLocalFailure) value);
  }

  @Override
  public Object liftValue(Object value) {
    return (PrivacyLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public PrivacyLocalFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (PrivacyLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long allocationSize(@Nullable PrivacyLocalFailure value) {
    // A null encodes as the flag alone. A present value reports 5, the flag plus 4 bytes for
    // PrivacyLocalFailureConverter's part.
    if (value == null) {
      return 1L;
    }
    // presence byte plus the fixed-size value
    return 5L;
  }

  @Nullable
  public PrivacyLocalFailure liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Nullable
  public PrivacyLocalFailure liftFromBufferChecked(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@Nullable PrivacyLocalFailure value) {
    return lowerToBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferChecked(@Nullable PrivacyLocalFailure value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public PrivacyLocalFailure read(@NonNull ByteBuffer byteBuffer) {

    byteBuffer.getClass();

    // Any byte other than 0 is treated as present, so only an exact 0 produces null.
    if (byteBuffer.get() == (byte) 0) {
      return null;
    } else {
      // The flag has already been consumed, so PrivacyLocalFailureConverter starts at the value's
      // first byte.
      return PrivacyLocalFailureConverter.INSTANCE.read(byteBuffer);
    }

  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToBuffer((PrivacyLocalFailure) value);
  }

  public void write(@Nullable PrivacyLocalFailure value, @NonNull ByteBuffer byteBuffer) {
    // Null is a valid value here, so only the buffer is checked.
    byteBuffer.getClass();

    if (value == null) {
      byteBuffer.put((byte) 0);
    } else {
      // This 1 flag matches the nonzero test in read and the extra byte counted by allocationSize.
      byteBuffer.put((byte) 1);
      PrivacyLocalFailureConverter.INSTANCE.write(value, byteBuffer);
    }
  }

  public OptionalPrivacyFailureConverter(int i) {
  }
}
