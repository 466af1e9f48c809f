/*
 * Encodes a nullable RecordWithFlag for the Rust FFI as a one-byte presence tag, followed by the
 * record's own encoding from FfiConverterTypeRecordWithFlag when a record is present. The
 * interface methods that take Object cast their argument and forward to sizeOf, writeOptional or
 * read. The lift and lower variants pass this converter to the shared FfiConverter.DefaultImpls
 * helpers. sizeOf, writeOptional and read must agree on the layout, because the buffer is sized by
 * one of them and filled or drained by the others.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RecordWithFlag;

public final class FfiConverterOptionalFourth implements FfiConverter {
  @NonNull
  public static final FfiConverterOptionalFourth INSTANCE = new FfiConverterOptionalFourth(0);

  public FfiConverterOptionalFourth() {
  }

  @Override
  public RecordWithFlag lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object liftedValue) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RecordWithFlag)liftedValue);
  }

  @Override
  public void write(Object liftedValue, ByteBuffer byteBuffer) {
    writeOptional((RecordWithFlag)liftedValue, byteBuffer);
  }

  @Override
  public long allocationSize(Object liftedValue) {
    return sizeOf((RecordWithFlag)liftedValue);
  }

  @Override
  public RecordWithFlag liftFfi(Object executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)executionResult);
  }

  @Override
  public RecordWithFlag liftFromRustBuffer(RustBuffer.ByValue executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, executionResult);
  }

  public FfiConverterOptionalFourth(int marker) {
  }

  /**
   * Example: a record whose inner encoding takes 10 bytes reports 11, and null reports 1, which
   * matches exactly what writeOptional puts into the buffer.
   */
  public long sizeOf(@Nullable RecordWithFlag value) {
    // one presence byte, plus the value itself when present
    if (value == null) {
      return 1L;
    }
    return FfiConverterTypeRecordWithFlag.INSTANCE.sizeOf(value) + 1L;
  }

  @Nullable
  public RecordWithFlag liftOptional(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @Nullable
  public RecordWithFlag liftOptionalBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptional(@Nullable RecordWithFlag v) {
    return lowerToRustBuffer(v);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptionalBuffer(@Nullable RecordWithFlag v) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
  }

  @Override
  @Nullable
  public RecordWithFlag read(@NonNull ByteBuffer buf) {
    // Any non-zero tag counts as present, and the tag byte is consumed either way, so the inner
    // read starts right after it.
    if (buf.get() == 0) {
      return null;
    }
    return FfiConverterTypeRecordWithFlag.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((RecordWithFlag)value);
  }

  /**
   * A null value writes tag 0 with nothing after it; any other value writes tag 1 and then the
   * record, which keeps the byte count equal to sizeOf.
   */
  public void writeOptional(@Nullable RecordWithFlag value, @NonNull ByteBuffer buf) {
    if (value == null) {
      buf.put((byte) 0);
      return;
    }
    buf.put((byte) 1);
    FfiConverterTypeRecordWithFlag.INSTANCE.writeTo(value, buf);
  }
}
