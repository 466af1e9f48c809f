/*
 * Encodes an optional RecordData as one presence byte and, when present, the bytes from
 * RecordDataConverter. read, computeSize and writeValue all branch on null in the same way, so the
 * byte layout and the reported size stay in step. The untyped FfiConverter overrides cast their
 * Object argument and forward to those methods or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.RecordData;

public final class OptionalRecordConverter2 implements FfiConverter {
  /**
   * Shared instance; the int constructor's argument has no effect.
   */
  @NonNull public static final OptionalRecordConverter2 INSTANCE = new OptionalRecordConverter2(0);

  public OptionalRecordConverter2() {
  }

  @Nullable
  @Override
  public RecordData read(@NonNull ByteBuffer buf) {
    buf.getClass();
    // Only a zero flag means absent. A nonzero flag is followed by a RecordData.
    if (0 == buf.get()) {
      return null;
    }
    return RecordDataConverter.INSTANCE.read(buf);
  }

  public long computeSize(@Nullable RecordData value) {
    if (value == null) {
      return 1L;
    }
    // The flag byte is added to the record's measured size; for example, a record measured at 12
    // bytes gives 13.
    return 1L + RecordDataConverter.INSTANCE.computeSize(value);
  }

  public void writeValue(@Nullable RecordData value, @NonNull ByteBuffer buf) {
    buf.getClass();
    if (value == null) {
      buf.put((byte) (0 & 0xff));
    } else {
      // Writes 1 before delegating, mirroring the check in read.
      buf.put((byte) (1 & 0xff));
      RecordDataConverter.INSTANCE.writeValue(value, buf);
    }
  }

  @Override
  public RecordData lift(RustBuffer.ByValue value) {
    return (RecordData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RecordData) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((RecordData) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((RecordData) value);
  }

  @Override
  public RecordData liftFfi(Object value) {
    return (RecordData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public RecordData liftFromRustBuffer(RustBuffer.ByValue value) {
    return (RecordData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public RecordData liftTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * May return null, because an absent value decodes to null.
   */
  @Nullable
  public RecordData liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerTyped(@Nullable RecordData value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoRustBufferTyped(@Nullable RecordData value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((RecordData) value);
  }

  public OptionalRecordConverter2(int i) {
  }
}
