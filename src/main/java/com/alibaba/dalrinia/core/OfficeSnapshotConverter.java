/*
 * Serializes a LocalFileOfficeSnapshot field by field, in this order: revision as a long, phase
 * via LocalFileOfficePhaseConverter, confirmedBytes as a long, failure via
 * LocalFileOfficeFailureConverter, and canRetry as one byte. read consumes the same sequence from
 * a shared buffer position, so the order in write and read must stay identical. allocationSize
 * must match what write emits. Typed overloads receive the Object-typed calls, and lift and lower
 * go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.LocalFileOfficeSnapshot;
import android.annotation.NonNull;

public final class OfficeSnapshotConverter implements FfiConverter {
  @NonNull
  public final static OfficeSnapshotConverter INSTANCE = new OfficeSnapshotConverter(0);

  public OfficeSnapshotConverter() {
  }

  @Override
  public LocalFileOfficeSnapshot lift(RustBuffer.ByValue byValue) {
    return (LocalFileOfficeSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LocalFileOfficeSnapshot) value);
  }

  @Override
  public void write(Object value, ByteBuffer byteBuffer) {
    write((LocalFileOfficeSnapshot) value, byteBuffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((LocalFileOfficeSnapshot) value);
  }

  @Override
  public Object liftValue(Object value) {
    return (LocalFileOfficeSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public LocalFileOfficeSnapshot liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (LocalFileOfficeSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long allocationSize(@NonNull LocalFileOfficeSnapshot value) {
    value.getClass();

    // Only the failure's size is taken from its converter. The result of this phase call is not
    // used, and the phase's bytes are counted in the constant below.
    LocalFileOfficePhaseConverter.INSTANCE.allocationSizeOf(value.phase);
    // 21 is 8 + 8 for revision and confirmedBytes plus 1 for canRetry, leaving 4 for the phase. A
    // failure sized at 10 bytes therefore gives 31 in total.
    long sum = LocalFileOfficeFailureConverter.INSTANCE.allocationSize(value.failure);

    // fixed-size fields: two longs, the phase and the retry flag
    return sum + 21L;
  }

  @NonNull
  public LocalFileOfficeSnapshot liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public LocalFileOfficeSnapshot liftFromBufferChecked(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull LocalFileOfficeSnapshot value) {
    return lowerToBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferChecked(@NonNull LocalFileOfficeSnapshot value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public LocalFileOfficeSnapshot read(@NonNull ByteBuffer byteBuffer) {
    long revision;
    LocalFileOfficePhase phase;
    long confirmedBytes;
    LocalFileOfficeFailure failure;
    boolean canRetry;

    byteBuffer.getClass();
    revision = byteBuffer.getLong();
    // Each nested converter advances the same buffer, so the phase must be read between the two
    // longs, exactly where write places it.
    phase = LocalFileOfficePhaseConverter.INSTANCE.read(byteBuffer);
    confirmedBytes = byteBuffer.getLong();
    failure = LocalFileOfficeFailureConverter.INSTANCE.read(byteBuffer);
    // The final byte holds canRetry, read through BooleanReader with BooleanConverter to match the
    // 0 or 1 that write puts last.
    canRetry = BooleanReader.readBoolean(BooleanConverter.INSTANCE, byteBuffer);

    return new LocalFileOfficeSnapshot(revision, phase, confirmedBytes, failure, canRetry);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToBuffer((LocalFileOfficeSnapshot) value);
  }

  public void write(@NonNull LocalFileOfficeSnapshot value, @NonNull ByteBuffer byteBuffer) {
    value.getClass();
    byteBuffer.getClass();

    byteBuffer.putLong(value.revision);
    LocalFileOfficePhaseConverter.INSTANCE.write(value.phase, byteBuffer);
    byteBuffer.putLong(value.confirmedBytes);
    LocalFileOfficeFailureConverter.INSTANCE.write(value.failure, byteBuffer);
    // true is stored as 1 and false as 0, one byte either way.
    byteBuffer.put((byte) (value.canRetry ? 1 : 0));
  }

  public OfficeSnapshotConverter(int i) {
  }
}
