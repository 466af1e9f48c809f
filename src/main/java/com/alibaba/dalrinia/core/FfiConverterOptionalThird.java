/*
 * Encodes a nullable ScheduledAuthorization for the Rust FFI as a presence byte, followed by the
 * value's encoding from AuthorizationStateConverter when a value is present. The Object-typed
 * interface methods cast and route to sizeOf for buffer sizing, to writeOptional for lowering and
 * to read for lifting. All lift and lower entry points pass this converter to
 * FfiConverter.DefaultImpls. The tag byte written by writeOptional and checked by read, and the
 * extra byte counted by sizeOf, must stay in step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduledAuthorization;

public final class FfiConverterOptionalThird implements FfiConverter {
  @NonNull
  public static final FfiConverterOptionalThird INSTANCE = new FfiConverterOptionalThird(0);

  public FfiConverterOptionalThird() {
  }

  @Override
  public ScheduledAuthorization lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object liftedValue) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledAuthorization)liftedValue);
  }

  @Override
  public void write(Object liftedValue, ByteBuffer byteBuffer) {
    writeOptional((ScheduledAuthorization)liftedValue, byteBuffer);
  }

  @Override
  public long allocationSize(Object liftedValue) {
    return sizeOf((ScheduledAuthorization)liftedValue);
  }

  @Override
  public ScheduledAuthorization liftFfi(Object executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)executionResult);
  }

  @Override
  public ScheduledAuthorization liftFromRustBuffer(RustBuffer.ByValue executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, executionResult);
  }

  public FfiConverterOptionalThird(int marker) {
  }

  /**
   * Example: if AuthorizationStateConverter sizes a value at 12 bytes, this reports 13; null
   * always reports 1.
   */
  public long sizeOf(@Nullable ScheduledAuthorization value) {
    // one presence byte, plus the value itself when present
    if (value == null) {
      return 1L;
    }
    return AuthorizationStateConverter.INSTANCE.sizeOf(value) + 1L;
  }

  @Nullable
  public ScheduledAuthorization liftOptional(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @Nullable
  public ScheduledAuthorization liftOptionalBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptional(@Nullable ScheduledAuthorization v) {
    return lowerToRustBuffer(v);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptionalBuffer(@Nullable ScheduledAuthorization v) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
  }

  @Override
  @Nullable
  public ScheduledAuthorization read(@NonNull ByteBuffer buf) {
    // Zero means absent and yields null; any other tag byte is treated as present, and the inner
    // read begins right after the consumed tag.
    if (buf.get() == 0) {
      return null;
    }
    return AuthorizationStateConverter.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ScheduledAuthorization)value);
  }

  /**
   * Null is written as the single byte 0; a value is written as 1 followed by
   * AuthorizationStateConverter's encoding, matching the size from sizeOf.
   */
  public void writeOptional(@Nullable ScheduledAuthorization value, @NonNull ByteBuffer buf) {
    if (value == null) {
      buf.put((byte) 0);
      return;
    }
    buf.put((byte) 1);
    AuthorizationStateConverter.INSTANCE.write(value, buf);
  }
}
