/*
 * A null value travels as the single byte 0. A present value travels as that flag followed by the
 * bytes of FfiConverterScheduleRerunAccepted. read, computeSize and writeValue branch on absence
 * in the same way. The untyped FfiConverter methods cast their Object argument and forward to
 * these three methods or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleRerunAccepted;

/**
 * Encodes a nullable ScheduleRerunAccepted as one flag byte. When the value is present, the record
 * follows through FfiConverterScheduleRerunAccepted.
 */
public final class OptionalEntryConverter implements FfiConverter {
  /**
   * Shared instance; the int passed to the constructor is ignored.
   */
  @NonNull public static final OptionalEntryConverter INSTANCE = new OptionalEntryConverter(0);

  public OptionalEntryConverter() {
  }

  @Nullable
  @Override
  public ScheduleRerunAccepted read(@NonNull ByteBuffer buf) {
    buf.getClass();
    // Only byte 0 means absent. Any other flag byte, not just 1, counts as present, and the record
    // is then read from the following bytes.
    if (0 == buf.get()) {
      return null;
    }
    return FfiConverterScheduleRerunAccepted.INSTANCE.read(buf);
  }

  public long computeSize(@Nullable ScheduleRerunAccepted value) {
    if (value == null) {
      return 1L;
    }
    // One flag byte plus the record's own size; for example, a record counted at 20 bytes gives
    // 21.
    return 1L + FfiConverterScheduleRerunAccepted.INSTANCE.computeSize(value);
  }

  public void writeValue(@Nullable ScheduleRerunAccepted value, @NonNull ByteBuffer buf) {
    buf.getClass();
    if (value == null) {
      // Writes 0 for null; the mask and cast leave it as the plain byte 0.
      buf.put((byte) (0 & 0xff));
    } else {
      // Flag 1 must come before the record, because read consumes the flag before passing the
      // buffer to the record converter.
      buf.put((byte) (1 & 0xff));
      FfiConverterScheduleRerunAccepted.INSTANCE.writeValue(value, buf);
    }
  }

  @Override
  public ScheduleRerunAccepted lift(RustBuffer.ByValue value) {
    return (ScheduleRerunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleRerunAccepted) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((ScheduleRerunAccepted) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((ScheduleRerunAccepted) value);
  }

  @Override
  public ScheduleRerunAccepted liftFfi(Object value) {
    return (ScheduleRerunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ScheduleRerunAccepted liftFromRustBuffer(RustBuffer.ByValue value) {
    return (ScheduleRerunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public ScheduleRerunAccepted liftTyped(@NonNull RustBuffer.ByValue value) {
    // Returns null when the flag byte that was read is 0.
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public ScheduleRerunAccepted liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerTyped(@Nullable ScheduleRerunAccepted value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBufferTyped(@Nullable ScheduleRerunAccepted value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ScheduleRerunAccepted) value);
  }

  public OptionalEntryConverter(int i) {
  }
}
