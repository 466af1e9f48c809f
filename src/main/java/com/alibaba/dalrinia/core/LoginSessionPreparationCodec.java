/*
 * Encodes a LoginSessionPreparation constant as a four-byte int equal to its ordinal plus one, and
 * decodes it by indexing values() with that int minus one. Each constant occupies exactly 4 bytes,
 * so the size never depends on which constant is passed. The Object-typed overrides cast and
 * forward to the typed methods. The lift and lower entry points hand this codec to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LoginSessionPreparationCodec implements FfiConverter {
  @NonNull
  public final static LoginSessionPreparationCodec INSTANCE = new LoginSessionPreparationCodec(0);

  public LoginSessionPreparationCodec() {
  }

  @Override
  public LoginSessionPreparation lift(RustBuffer.ByValue byValue) {
    return (LoginSessionPreparation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginSessionPreparation) value);
  }

  @Override
  public void write(Object value, ByteBuffer byteBuffer) {
    write((LoginSessionPreparation) value, byteBuffer);
  }

  @Override
  public long allocationSize(Object value) {
    // The call's result is discarded, but it still rejects a null value with a
    // NullPointerException through getClass() before the fixed 4 is returned.
    allocationSizeOf((LoginSessionPreparation) value);
    return 4L;
  }

  @Override
  public Object liftValue(Object value) {
    return (LoginSessionPreparation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public LoginSessionPreparation liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (LoginSessionPreparation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long allocationSizeOf(@NonNull LoginSessionPreparation value) {
    value.getClass();

    // the ordinal is written as a four-byte int
    return 4L;
  }

  @NonNull
  public LoginSessionPreparation liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public LoginSessionPreparation liftFromBufferChecked(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull LoginSessionPreparation value) {
    return lowerToBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferChecked(@NonNull LoginSessionPreparation value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public LoginSessionPreparation read(@NonNull ByteBuffer byteBuffer) {
    byteBuffer.getClass();
    try {
      // Stored values start at 1, so 1 maps to the constant at ordinal 0. A 0, a negative number,
      // or one above the constant count indexes outside the array and lands in the catch.
      return LoginSessionPreparation.values()[byteBuffer.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // The null return below is reached only if throwAsRuntime returns instead of throwing.
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToBuffer((LoginSessionPreparation) value);
  }

  public void write(@NonNull LoginSessionPreparation value, @NonNull ByteBuffer byteBuffer) {
    value.getClass();
    byteBuffer.getClass();
    // Adding one mirrors the minus one in read: the constant with ordinal 2 is written as 3 and
    // read back at index 2.
    byteBuffer.putInt(value.ordinal() + 1);
  }

  public LoginSessionPreparationCodec(int i) {
  }
}
