/*
 * Encodes an optional LoginRecoveryDirective as a one-byte tag followed, when present, by the
 * directive as LoginRecoveryDirectiveConverter encodes it. A null becomes the lone byte 0; a
 * directive becomes 1 and then its encoding. The sizes from allocationSize, the bytes from
 * writeValue and the bytes consumed by read must stay in step, since the lift and lower methods
 * pass through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableLoginRecoveryConverter implements FfiConverterRustBuffer {
  @NonNull
  public static final NullableLoginRecoveryConverter INSTANCE = new NullableLoginRecoveryConverter(0);

  public NullableLoginRecoveryConverter() {}

  @Override
  public LoginRecoveryDirective lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((LoginRecoveryDirective) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // Uses the typed overload, which accepts null and counts it as 1 byte.
    return allocationSize((LoginRecoveryDirective) value);
  }

  @Override
  public Object liftFfiValue(Object value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public LoginRecoveryDirective liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long allocationSize(@Nullable LoginRecoveryDirective v) {
    if (v == null) {
      // A missing directive costs just the tag byte.
      return 1L;
    }
    // presence tag plus the 4-byte enum value
    return 5L;
  }

  @Nullable
  public LoginRecoveryDirective liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (LoginRecoveryDirective) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Nullable
  public LoginRecoveryDirective liftFromBufferStrict(@NonNull RustBuffer.ByValue rbuf) {
    return (LoginRecoveryDirective) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@Nullable LoginRecoveryDirective value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferDirect(@Nullable LoginRecoveryDirective value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public LoginRecoveryDirective read(@NonNull ByteBuffer buf) {
    // Reading the tag advances the buffer by one byte. A 0 ends the read with null, and any other
    // value hands the remaining bytes to the directive converter.
    if (buf.get() == 0) {
      return null;
    }
    return LoginRecoveryDirectiveConverter.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer(value);
  }

  public void writeValue(@Nullable LoginRecoveryDirective value, @NonNull ByteBuffer buf) {
    if (value == null) {
      // Writes 0 for absent and 1 for present; read treats any nonzero tag as present.
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      LoginRecoveryDirectiveConverter.INSTANCE.writeDirective(value, buf);
    }
  }

  public NullableLoginRecoveryConverter(int i) {}
}
