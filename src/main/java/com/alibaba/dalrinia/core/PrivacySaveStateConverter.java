/*
 * Converts the PrivacySaveState enum to and from a byte buffer as a 4-byte int equal to the
 * constant's ordinal plus one. read indexes PrivacySaveState.values() with the decoded value minus
 * one, and writeValue writes the ordinal plus one. Reordering or inserting constants therefore
 * changes the numbers on the wire. Every value takes exactly 4 bytes, and the lift and lower
 * methods pass the RustBuffer round trip to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class PrivacySaveStateConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final PrivacySaveStateConverter INSTANCE = new PrivacySaveStateConverter(0);

  public PrivacySaveStateConverter() {
  }

  @Override
  public PrivacySaveState lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PrivacySaveState) o);
  }

  @Override
  public void write(Object o, ByteBuffer buffer) {
    writeValue((PrivacySaveState) o, buffer);
  }

  /**
   * Every constant encodes to the same 4-byte int, so the size doesn't depend on the argument.
   */
  @Override
  public long allocationSize(Object o) {
    allocationSizeOf((PrivacySaveState) o);
    return 4L;
  }

  @Override
  public Object liftObject(Object o) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public PrivacySaveState liftFromRustBuffer(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  public long allocationSizeOf(@NonNull PrivacySaveState state) {
    return 4L;
  }

  @NonNull
  public PrivacySaveState liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public PrivacySaveState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull PrivacySaveState state) {
    return lowerIntoRustBuffer(state);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull PrivacySaveState state) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
  }

  @Override
  @NonNull
  public PrivacySaveState read(@NonNull ByteBuffer buffer) {
    // For example, a value of 1 selects values()[0], the first constant. A value of 0, a negative
    // value, or one past the number of constants gives an out-of-range index.
    try {
      // discriminants on the wire start at 1
      return PrivacySaveState.values()[buffer.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // ArrayIndexOutOfBoundsException is a subclass of IndexOutOfBoundsException, so a bad index
      // lands here and is passed on together with its cause.
      ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((PrivacySaveState) o);
  }

  public void writeValue(@NonNull PrivacySaveState state, @NonNull ByteBuffer buffer) {
    // ordinal() is zero-based, so the first constant writes 1, matching the minus one in read.
    buffer.putInt(state.ordinal() + 1);
  }

  public PrivacySaveStateConverter(int i) {
  }
}
