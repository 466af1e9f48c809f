/*
 * Encodes a nullable PromptDraft for the Rust FFI as a one-byte presence flag, followed by the
 * draft's encoding from FfiConverterTypeFourPartRecord when a draft is present. The generic Object
 * methods cast and forward to sizeOf, writeOptional and read. The lift and lower helpers delegate
 * to FfiConverter.DefaultImpls, passing this converter. Reading and writing must use the same tag
 * convention, and sizeOf must count the tag byte, for the buffer to be filled exactly.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PromptDraft;

public final class FfiConverterOptionalValue2 implements FfiConverter {
  @NonNull
  public static final FfiConverterOptionalValue2 INSTANCE = new FfiConverterOptionalValue2(0);

  public FfiConverterOptionalValue2() {
  }

  @Override
  public PromptDraft lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object liftedValue) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PromptDraft)liftedValue);
  }

  @Override
  public void write(Object liftedValue, ByteBuffer byteBuffer) {
    writeOptional((PromptDraft)liftedValue, byteBuffer);
  }

  @Override
  public long allocationSize(Object liftedValue) {
    return sizeOf((PromptDraft)liftedValue);
  }

  @Override
  public PromptDraft liftFfi(Object executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)executionResult);
  }

  @Override
  public PromptDraft liftFromRustBuffer(RustBuffer.ByValue executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, executionResult);
  }

  public FfiConverterOptionalValue2(int marker) {
  }

  /**
   * Example: a draft that encodes to 30 bytes reports 31, and a null draft reports 1, the tag
   * alone.
   */
  public long sizeOf(@Nullable PromptDraft value) {
    // one presence byte, plus the value itself when present
    if (value == null) {
      return 1L;
    }
    return FfiConverterTypeFourPartRecord.INSTANCE.sizeOf(value) + 1L;
  }

  @Nullable
  public PromptDraft liftOptional(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @Nullable
  public PromptDraft liftOptionalBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptional(@Nullable PromptDraft v) {
    return lowerToRustBuffer(v);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptionalBuffer(@Nullable PromptDraft v) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
  }

  @Override
  @Nullable
  public PromptDraft read(@NonNull ByteBuffer buf) {
    // Only a zero tag yields null; any other byte counts as present, and the draft is read
    // starting after the tag.
    if (buf.get() == 0) {
      return null;
    }
    return FfiConverterTypeFourPartRecord.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((PromptDraft)value);
  }

  /**
   * Writes 0 alone for null, or 1 followed by the draft from writeValue, so the bytes written
   * equal sizeOf.
   */
  public void writeOptional(@Nullable PromptDraft value, @NonNull ByteBuffer buf) {
    if (value == null) {
      buf.put((byte) 0);
      return;
    }
    buf.put((byte) 1);
    FfiConverterTypeFourPartRecord.INSTANCE.writeValue(value, buf);
  }
}
