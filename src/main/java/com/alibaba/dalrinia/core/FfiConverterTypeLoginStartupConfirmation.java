/*
 * Encodes a LoginStartupConfirmation enum as a four-byte integer equal to its ordinal plus one.
 * writeEnum writes that integer and read turns it back into a constant through values(), and
 * sizeOf reports 4 bytes for every constant. The Object-typed interface methods cast and forward
 * to these methods, and lifting and lowering delegate to FfiConverter.DefaultImpls with this
 * converter. Reordering the enum constants changes the numbers on the wire.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeLoginStartupConfirmation implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeLoginStartupConfirmation INSTANCE = new FfiConverterTypeLoginStartupConfirmation(0);

  public FfiConverterTypeLoginStartupConfirmation() {
  }

  @Override
  public LoginStartupConfirmation lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object liftedValue) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginStartupConfirmation)liftedValue);
  }

  @Override
  public void write(Object liftedValue, ByteBuffer byteBuffer) {
    writeEnum((LoginStartupConfirmation)liftedValue, byteBuffer);
  }

  @Override
  public long allocationSize(Object liftedValue) {
    return sizeOf((LoginStartupConfirmation)liftedValue);
  }

  @Override
  public LoginStartupConfirmation liftFfi(Object executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)executionResult);
  }

  @Override
  public LoginStartupConfirmation liftFromRustBuffer(RustBuffer.ByValue executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, executionResult);
  }

  public FfiConverterTypeLoginStartupConfirmation(int marker) {
  }

  /**
   * Every constant takes the same four bytes, the int that writeEnum writes.
   */
  public long sizeOf(@NonNull LoginStartupConfirmation value) {
    return (long)4;
  }

  @NonNull
  public LoginStartupConfirmation liftOptional(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public LoginStartupConfirmation liftOptionalBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptional(@NonNull LoginStartupConfirmation v) {
    return lowerToRustBuffer(v);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptionalBuffer(@NonNull LoginStartupConfirmation v) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
  }

  @Override
  @NonNull
  public LoginStartupConfirmation read(@NonNull ByteBuffer buf) {
    // enum values are sent 1-based
    try {
      // Example: an incoming 1 selects values()[0], the first constant; 0 or any number above the
      // constant count gives an index outside the array.
      return LoginStartupConfirmation.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // An out-of-range index is handed to ExceptionUtils2.fail, and null is returned only if that
      // call returns normally.
      ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((LoginStartupConfirmation)value);
  }

  public void writeEnum(@NonNull LoginStartupConfirmation value, @NonNull ByteBuffer buf) {
    // Example: the constant with ordinal 2 is written as 3, and read subtracts the one again to
    // find it.
    buf.putInt(value.ordinal() + 1);
  }
}
