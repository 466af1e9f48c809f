/*
 * Converts SkillListState records to and from the byte layout used across the native boundary.
 * write emits the optional phase, the row sequence, canLoadMore and loadingMore as single bytes,
 * and the optional loadMoreFailure, and read consumes the same five fields in that order to build
 * a new state. computeSize sums the sizes the field converters report, plus two bytes for the
 * flags.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadFlag;
import unnamed.LongMath;
import unnamed.SkillListState;
import android.annotation.NonNull;

public final class FfiConverterTypeSessionConfig implements FfiConverter {
   @NonNull
  public static final FfiConverterTypeSessionConfig INSTANCE = new FfiConverterTypeSessionConfig(0);

  public FfiConverterTypeSessionConfig() {}

  @Override
  public SkillListState lift(RustBuffer.ByValue value) {
    return (SkillListState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillListState) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((SkillListState) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((SkillListState) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return lift((RustBuffer.ByValue) value);
  }

  @Override
  public SkillListState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (SkillListState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Every term except the flag bytes comes from that field's own converter, so the total grows
   * with the phase text and the number of rows. Example: if phase, rows and the failure report 5,
   * 40 and 1 bytes, the result is 5+40+2+1 = 48.
   */
  public long computeSize(@NonNull SkillListState value) {
    long size = OptionalTextConverter.INSTANCE.serializedSize(value.phase) + FfiConverterSequenceSkillRow.INSTANCE.sizeOfValue(value.rows);
    // one byte for each of the two boolean flags
    size = LongMath.add(BooleanConverter.INSTANCE, size, 2L);
    return FfiConverterOptionalRecordValue.INSTANCE.allocationSize(value.loadMoreFailure) + size;
  }

  @NonNull
  public SkillListState liftBuffer(@NonNull RustBuffer.ByValue buf) {
    return (SkillListState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public SkillListState liftValue(@NonNull RustBuffer.ByValue buf) {
    return (SkillListState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull SkillListState value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull SkillListState value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public SkillListState read(@NonNull ByteBuffer buf) {
    // Arguments are read left to right, so the first boolean fills the third constructor slot,
    // which write fills from canLoadMore, and the second fills the fourth slot, from loadingMore.
    // Swapping either those reads or the two puts in write would swap the flags without any error.
    return new SkillListState(OptionalTextConverter.INSTANCE.read(buf), FfiConverterSequenceSkillRow.INSTANCE.read(buf), FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), FfiReadFlag.read(buf, BooleanConverter.INSTANCE), FfiConverterOptionalRecordValue.INSTANCE.read(buf));
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((SkillListState) value);
  }

  public void write(@NonNull SkillListState value, @NonNull ByteBuffer buf) {
    OptionalTextConverter.INSTANCE.write(value.phase, buf);
    FfiConverterSequenceSkillRow.INSTANCE.write(value.rows, buf);
    buf.put((byte) (value.canLoadMore ? 1 : 0));
    buf.put((byte) (value.loadingMore ? 1 : 0));
    FfiConverterOptionalRecordValue.INSTANCE.write(value.loadMoreFailure, buf);
  }

  public FfiConverterTypeSessionConfig(int i) {}
}
