/*
 * Converts ImPolicyStatus constants to and from one four-byte int, the constant's ordinal plus
 * one. read and writeValue do the byte-level work. The untyped FfiConverter methods cast their
 * Object argument and pass it to those two or to FfiConverter.DefaultImpls, which uses this
 * converter for whole RustBuffer values. The wire number comes from declaration order, so
 * reordering or inserting ImPolicyStatus constants changes what each stored number means.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ImPolicyStatusConverter implements FfiConverter {
  /**
   * Shared instance. The int constructor ignores its argument, so this behaves like the
   * no-argument constructor.
   */
  @NonNull public static final ImPolicyStatusConverter INSTANCE = new ImPolicyStatusConverter(0);

  public ImPolicyStatusConverter() {
  }

  @NonNull
  @Override
  public ImPolicyStatus read(@NonNull ByteBuffer buf) {
    buf.getClass();
    try {
      // Wire value 1 selects values()[0]. A value of 0, a negative value or one above the constant
      // count throws ArrayIndexOutOfBoundsException, which the catch below handles because it
      // extends IndexOutOfBoundsException.
      return ImPolicyStatus.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public long computeEnumSize(@NonNull ImPolicyStatus value) {
    value.getClass();
    return 4L;
  }

  public void writeValue(@NonNull ImPolicyStatus value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    // The ordinal is shifted up by one so the first constant goes out as 1, matching the minus one
    // in read; for example, ordinal 2 is written as 3.
    buf.putInt(value.ordinal() + 1);
  }

  @Override
  public ImPolicyStatus lift(RustBuffer.ByValue value) {
    return (ImPolicyStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ImPolicyStatus) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((ImPolicyStatus) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // Every constant takes exactly one int, so the size is 4 bytes whatever the value.
    computeEnumSize((ImPolicyStatus) value);
    return 4L;
  }

  @Override
  public ImPolicyStatus liftFfi(Object value) {
    return (ImPolicyStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ImPolicyStatus liftFromRustBuffer(RustBuffer.ByValue value) {
    return (ImPolicyStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public ImPolicyStatus liftTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public ImPolicyStatus liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerTyped(@NonNull ImPolicyStatus value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ImPolicyStatus value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ImPolicyStatus) value);
  }

  public ImPolicyStatusConverter(int i) {
  }
}
