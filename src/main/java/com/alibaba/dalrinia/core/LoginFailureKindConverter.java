/*
 * Encodes LoginFailureKind constants for the native side as a 4-byte int equal to the ordinal plus
 * one, and decodes by the reverse mapping. writeValue and read define that wire form. The
 * RustBuffer lift and lower methods pass through FfiConverter.DefaultImpls with this converter.
 * Reordering or inserting enum constants therefore changes the number sent for existing values.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LoginFailureKindConverter implements FfiConverterRustBuffer {
  @NonNull public static final LoginFailureKindConverter INSTANCE = new LoginFailureKindConverter(0);

  public LoginFailureKindConverter() {}

  @Override
  public LoginFailureKind lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public void write(Object v, ByteBuffer buf) {
    writeValue((LoginFailureKind) v, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // Casting first makes a value of another type fail with ClassCastException; every constant
    // then takes 4 bytes.
    allocationSize((LoginFailureKind) value);
    return 4L;
  }

  @Override
  public Object liftFfiValue(Object value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public LoginFailureKind liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  // the enum value is written as a 4-byte int
  public long allocationSize(@NonNull LoginFailureKind value) {
    return 4L;
  }

  @NonNull
  public LoginFailureKind liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (LoginFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public LoginFailureKind liftFromBufferStrict(@NonNull RustBuffer.ByValue rbuf) {
    return (LoginFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull LoginFailureKind value) {
    // Goes through lowerToRustBuffer, which calls the same DefaultImpls method as
    // lowerToBufferDirect.
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferDirect(@NonNull LoginFailureKind value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public LoginFailureKind read(@NonNull ByteBuffer buf) {
    try {
      // Wire values start at 1, so 1 selects values()[0] and 2 selects values()[1]. A 0 gives
      // index -1, and a number past the last constant runs off the array; both land in the catch,
      // which reports the error and returns null instead of throwing.
      return LoginFailureKind.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.report("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer(value);
  }

  public void writeValue(@NonNull LoginFailureKind v, @NonNull ByteBuffer buf) {
    // The plus one keeps the first constant at 1, matching the minus one in read.
    buf.putInt(v.ordinal() + 1);
  }

  public LoginFailureKindConverter(int i) {}
}
