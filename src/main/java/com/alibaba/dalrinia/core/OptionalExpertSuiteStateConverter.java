/*
 * Encodes a nullable ExpertSuiteUseStateFfi as a one-byte presence flag. The value's own encoding
 * from ExpertSuiteUseStateFfiConverter follows only when the flag is 1. A null costs one byte and
 * a present value five. The Object-typed overrides cast and forward to the typed methods, and lift
 * and lower reach FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalExpertSuiteStateConverter implements FfiConverter {
  @NonNull
  public final static OptionalExpertSuiteStateConverter INSTANCE = new OptionalExpertSuiteStateConverter(0);

  public OptionalExpertSuiteStateConverter() {
  }

  @Override
  public ExpertSuiteUseStateFfi lift(RustBuffer.ByValue byValue) {
    return (ExpertSuiteUseStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteUseStateFfi) value);
  }

  @Override
  public void write(Object value, ByteBuffer byteBuffer) {
    write((ExpertSuiteUseStateFfi) value, byteBuffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((ExpertSuiteUseStateFfi) value);
  }

  @Override
  public Object liftValue(Object value) {
    return (ExpertSuiteUseStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ExpertSuiteUseStateFfi liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (ExpertSuiteUseStateFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long allocationSize(@Nullable ExpertSuiteUseStateFfi value) {
    // For null only the 0 flag byte is written, so the size is 1. Otherwise 5 covers the flag plus
    // 4 bytes for the inner value.
    if (value == null) {
      return 1L;
    }
    // presence byte plus the fixed-size value
    return 5L;
  }

  @Nullable
  public ExpertSuiteUseStateFfi liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Nullable
  public ExpertSuiteUseStateFfi liftFromBufferChecked(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@Nullable ExpertSuiteUseStateFfi value) {
    return lowerToBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferChecked(@Nullable ExpertSuiteUseStateFfi value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public ExpertSuiteUseStateFfi read(@NonNull ByteBuffer byteBuffer) {

    byteBuffer.getClass();

    // Only a 0 byte means absent. Any other byte is taken as present, and the value is read from
    // the bytes that follow.
    if (byteBuffer.get() == (byte) 0) {
      return null;
    } else {
      // get() has already consumed the flag, so the inner converter starts at the value itself.
      return ExpertSuiteUseStateFfiConverter.INSTANCE.read(byteBuffer);
    }

  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToBuffer((ExpertSuiteUseStateFfi) value);
  }

  public void write(@Nullable ExpertSuiteUseStateFfi value, @NonNull ByteBuffer byteBuffer) {
    // Only the buffer is null-checked here, because a null value is legal and is encoded as the 0
    // flag.
    byteBuffer.getClass();

    // Null is the one case that writes nothing after the flag; write, read and allocationSize all
    // rely on this 0 or 1 prefix.
    if (value == null) {
      byteBuffer.put((byte) 0);
    } else {
      byteBuffer.put((byte) 1);
      ExpertSuiteUseStateFfiConverter.INSTANCE.write(value, byteBuffer);
    }
  }

  public OptionalExpertSuiteStateConverter(int i) {
  }
}
