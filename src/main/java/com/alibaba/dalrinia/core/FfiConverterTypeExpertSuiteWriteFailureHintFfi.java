/*
 * Encodes a nullable ExpertSuiteWriteFailureHintFfi as a presence byte, followed by the enum value
 * when one is present. WriteFailureHintConverter writes that value through writeEnum and reads it
 * back. The Object-typed interface methods cast and route to sizeOf, writeOptional and read. Every
 * lift and lower variant delegates to FfiConverter.DefaultImpls, passing this converter. The fixed
 * sizes in sizeOf depend on writeEnum always emitting the same width for any constant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterTypeExpertSuiteWriteFailureHintFfi implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeExpertSuiteWriteFailureHintFfi INSTANCE = new FfiConverterTypeExpertSuiteWriteFailureHintFfi(0);

  public FfiConverterTypeExpertSuiteWriteFailureHintFfi() {
  }

  @Override
  public ExpertSuiteWriteFailureHintFfi lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object liftedValue) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteWriteFailureHintFfi)liftedValue);
  }

  @Override
  public void write(Object liftedValue, ByteBuffer byteBuffer) {
    writeOptional((ExpertSuiteWriteFailureHintFfi)liftedValue, byteBuffer);
  }

  @Override
  public long allocationSize(Object liftedValue) {
    return sizeOf((ExpertSuiteWriteFailureHintFfi)liftedValue);
  }

  @Override
  public ExpertSuiteWriteFailureHintFfi liftFfi(Object executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)executionResult);
  }

  @Override
  public ExpertSuiteWriteFailureHintFfi liftFromRustBuffer(RustBuffer.ByValue executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, executionResult);
  }

  public FfiConverterTypeExpertSuiteWriteFailureHintFfi(int marker) {
  }

  /**
   * Null costs only the tag, 1 byte; every present constant costs 5, so the choice of constant
   * never changes the size.
   */
  public long sizeOf(@Nullable ExpertSuiteWriteFailureHintFfi value) {
    if (value == null) {
      return 1L;
    }
    // presence byte plus the four-byte enum value
    return 5L;
  }

  @Nullable
  public ExpertSuiteWriteFailureHintFfi liftOptional(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @Nullable
  public ExpertSuiteWriteFailureHintFfi liftOptionalBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptional(@Nullable ExpertSuiteWriteFailureHintFfi v) {
    return lowerToRustBuffer(v);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptionalBuffer(@Nullable ExpertSuiteWriteFailureHintFfi v) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
  }

  @Override
  @Nullable
  public ExpertSuiteWriteFailureHintFfi read(@NonNull ByteBuffer buf) {
    // A zero tag yields null; any other tag byte means a value follows, which is read starting
    // after the consumed tag.
    if (buf.get() == 0) {
      return null;
    }
    return WriteFailureHintConverter.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ExpertSuiteWriteFailureHintFfi)value);
  }

  /**
   * Tag 0 alone for null, otherwise tag 1 and then the enum value, which gives exactly the 1 or 5
   * bytes that sizeOf reports.
   */
  public void writeOptional(@Nullable ExpertSuiteWriteFailureHintFfi value, @NonNull ByteBuffer buf) {
    if (value == null) {
      buf.put((byte) 0);
      return;
    }
    buf.put((byte) 1);
    // The constant 5 in sizeOf holds only while writeEnum writes four bytes here.
    WriteFailureHintConverter.INSTANCE.writeEnum(value, buf);
  }
}
