/*
 * Carries nullable DeletionConfirmation values across the foreign-function boundary and gives the
 * present case to EntryRecordConverter for reading, writing and sizing. read, writeValue and
 * allocationSizeOf each check null or the flag byte first, which keeps the three in step. The lift
 * and lower methods pass the RustBuffer round trip to FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DeletionConfirmation;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Encodes a nullable DeletionConfirmation as a presence byte, 0 for null and 1 for present. The
 * EntryRecordConverter encoding follows only when present.
 */
public final class OptionalScheduleRecordConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final OptionalScheduleRecordConverter INSTANCE = new OptionalScheduleRecordConverter(0);

  public OptionalScheduleRecordConverter() {
  }

  @Override
  public DeletionConfirmation lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    // Casts to DeletionConfirmation; a null argument passes the cast and is encoded as the single
    // absent byte.
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeletionConfirmation) o);
  }

  @Override
  public void write(Object o, ByteBuffer buffer) {
    writeValue((DeletionConfirmation) o, buffer);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSizeOf((DeletionConfirmation) o);
  }

  @Override
  public Object liftObject(Object o) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public DeletionConfirmation liftFromRustBuffer(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * Null costs 1 byte. Otherwise the size is EntryRecordConverter's size plus the flag, so 30
   * becomes 31.
   */
  public long allocationSizeOf(@Nullable DeletionConfirmation confirmation) {
    if (confirmation == null) {
      return 1L;
    }
    // presence flag byte plus the value itself
    return EntryRecordConverter.INSTANCE.allocationSizeOf(confirmation) + 1L;
  }

  @Nullable
  public DeletionConfirmation liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public DeletionConfirmation liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@Nullable DeletionConfirmation confirmation) {
    return lowerIntoRustBuffer(confirmation);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable DeletionConfirmation confirmation) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, confirmation);
  }

  @Override
  @Nullable
  public DeletionConfirmation read(@NonNull ByteBuffer buffer) {
    // Any nonzero flag byte, not only 1, counts as present.
    if (buffer.get() == 0) {
      return null;
    }
    // The inner read starts right after the flag byte and leaves the buffer positioned past the
    // record.
    return EntryRecordConverter.INSTANCE.read(buffer);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((DeletionConfirmation) o);
  }

  public void writeValue(@Nullable DeletionConfirmation confirmation, @NonNull ByteBuffer buffer) {
    // Null writes a single 0 byte and nothing else, matching the size of 1.
    if (confirmation == null) {
      buffer.put((byte) 0);
      return;
    }
    // A present value writes 1 first, because read expects the flag before the record.
    buffer.put((byte) 1);
    EntryRecordConverter.INSTANCE.writeValue(confirmation, buffer);
  }

  public OptionalScheduleRecordConverter(int i) {
  }
}
