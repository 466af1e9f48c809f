/*
 * Encodes a nullable PrivacySettingsSnapshot for the Rust FFI as a one-byte presence tag, followed
 * by the snapshot's encoding from ThreeFieldRecordConverter2 when a snapshot is present. The
 * Object-typed interface methods cast and forward to sizeOf, writeOptional and read. Every lift
 * and lower variant goes through the shared FfiConverter.DefaultImpls helpers, with this converter
 * passed in. sizeOf here returns a fixed size for a present snapshot rather than the inner
 * converter's answer, so the inner encoding width and that constant are tied together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PrivacySettingsSnapshot;

public final class FfiConverterOptionalSecondary implements FfiConverter {
  @NonNull
  public static final FfiConverterOptionalSecondary INSTANCE = new FfiConverterOptionalSecondary(0);

  public FfiConverterOptionalSecondary() {
  }

  @Override
  public PrivacySettingsSnapshot lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object liftedValue) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PrivacySettingsSnapshot)liftedValue);
  }

  @Override
  public void write(Object liftedValue, ByteBuffer byteBuffer) {
    writeOptional((PrivacySettingsSnapshot)liftedValue, byteBuffer);
  }

  @Override
  public long allocationSize(Object liftedValue) {
    return sizeOf((PrivacySettingsSnapshot)liftedValue);
  }

  @Override
  public PrivacySettingsSnapshot liftFfi(Object executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)executionResult);
  }

  @Override
  public PrivacySettingsSnapshot liftFromRustBuffer(RustBuffer.ByValue executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, executionResult);
  }

  public FfiConverterOptionalSecondary(int marker) {
  }

  /**
   * A null value reports 1 byte, the tag alone; any present snapshot reports 7, whatever its
   * fields hold.
   */
  public long sizeOf(@Nullable PrivacySettingsSnapshot value) {
    if (value == null) {
      return 1L;
    }
    // The returned total does not use this result, so the space reserved for a present snapshot
    // depends on writeValue emitting exactly the six bytes counted below.
    ThreeFieldRecordConverter2.INSTANCE.serializedSize(value);
    // presence byte plus the fixed six-byte record
    return 7L;
  }

  @Nullable
  public PrivacySettingsSnapshot liftOptional(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @Nullable
  public PrivacySettingsSnapshot liftOptionalBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptional(@Nullable PrivacySettingsSnapshot v) {
    return lowerToRustBuffer(v);
  }

  @NonNull
  public RustBuffer.ByValue lowerOptionalBuffer(@Nullable PrivacySettingsSnapshot v) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
  }

  @Override
  @Nullable
  public PrivacySettingsSnapshot read(@NonNull ByteBuffer buf) {
    // Any non-zero tag means a snapshot follows; the tag byte is consumed in both cases, so
    // ThreeFieldRecordConverter2 starts reading right after it.
    if (buf.get() == 0) {
      return null;
    }
    return ThreeFieldRecordConverter2.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((PrivacySettingsSnapshot)value);
  }

  /**
   * A null value writes tag 0 alone and any other value writes tag 1 followed by the snapshot,
   * giving the 1 or 7 bytes that sizeOf promises.
   */
  public void writeOptional(@Nullable PrivacySettingsSnapshot value, @NonNull ByteBuffer buf) {
    if (value == null) {
      buf.put((byte) 0);
      return;
    }
    buf.put((byte) 1);
    ThreeFieldRecordConverter2.INSTANCE.writeValue(value, buf);
  }
}
