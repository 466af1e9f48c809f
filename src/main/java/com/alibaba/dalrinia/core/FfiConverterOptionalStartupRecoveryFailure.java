/*
 * Encodes an optional StartupRecoveryFailure to and from a byte buffer. The encoding is a one-byte
 * presence flag, followed by the value as FfiConverterStartupRecoveryFailure encodes it when the
 * flag is 1. The Object-typed interface methods cast their argument and forward to computeSize,
 * writeTo and read. Every lift and lower path passes this converter to the shared
 * FfiConverter.DefaultImpls helpers. writeTo and read must agree on the flag byte, and computeSize
 * must cover every byte writeTo emits.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalStartupRecoveryFailure implements FfiConverter {
  @NonNull
  public static final FfiConverterOptionalStartupRecoveryFailure INSTANCE = new FfiConverterOptionalStartupRecoveryFailure(0);

  /**
   * Neither constructor keeps any state, so a newly built instance behaves exactly like INSTANCE.
   */
  public FfiConverterOptionalStartupRecoveryFailure() {}

  @Override
  public StartupRecoveryFailure liftFfi(RustBuffer.ByValue rbuf) {
    return (StartupRecoveryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StartupRecoveryFailure) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeTo((StartupRecoveryFailure) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((StartupRecoveryFailure) value);
  }

  @Override
  public StartupRecoveryFailure lift(Object value) {
    return (StartupRecoveryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public StartupRecoveryFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (StartupRecoveryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * A null value costs only the flag byte, giving 1. Any non-null value reports a fixed 5, which
   * is the flag plus 4 bytes counted for the inner value whatever its content.
   */
  public long computeSize(@Nullable StartupRecoveryFailure value) {
    if ((value == null)) {
      return 1L;
    }
    // presence byte plus the encoded value
    return 5L;
  }

  @Nullable
  public StartupRecoveryFailure liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (StartupRecoveryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Nullable
  public StartupRecoveryFailure liftBufferFallback(@NonNull RustBuffer.ByValue rbuf) {
    return (StartupRecoveryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * lowerValue goes through lowerToRustBuffer, which casts and then calls the same DefaultImpls
   * helper that lowerValueFallback calls directly, so both yield the same kind of buffer.
   */
  @NonNull
  public RustBuffer.ByValue lowerValue(@Nullable StartupRecoveryFailure value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueFallback(@Nullable StartupRecoveryFailure value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public StartupRecoveryFailure read(@NonNull ByteBuffer buf) {
    // The get advances the position by one byte in both cases. Any flag other than 0 counts as
    // present, so the inner read starts right after the flag.
    if ((buf.get() == (byte) 0)) {
      return null;
    }
    return FfiConverterStartupRecoveryFailure.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((StartupRecoveryFailure) value);
  }

  public void writeTo(@Nullable StartupRecoveryFailure value, @NonNull ByteBuffer buf) {
    if ((value == null)) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      FfiConverterStartupRecoveryFailure.INSTANCE.writeTo(value, buf);
    }
  }

  public FfiConverterOptionalStartupRecoveryFailure(int marker) {}
}
