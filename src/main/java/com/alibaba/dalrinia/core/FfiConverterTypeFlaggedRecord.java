/*
 * Encodes a ScheduledExecutionDetail as its fields in a fixed order. First comes execution via
 * FfiConverterTypeChatKnowledgeRecord, then source as a string and an optional failure reason.
 * Last come two one-byte booleans, canRerun and busy. writeTo, read and computeSize each walk this
 * same order and must change together, because read has no field tags and relies purely on
 * position. The Object-typed methods cast and forward, and lifting and lowering go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanFieldReader;
import unnamed.BooleanReadHelper;
import android.annotation.NonNull;
import unnamed.ScheduledExecutionDetail;

public final class FfiConverterTypeFlaggedRecord implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeFlaggedRecord INSTANCE = new FfiConverterTypeFlaggedRecord(0);

  public FfiConverterTypeFlaggedRecord() {}

  @Override
  public ScheduledExecutionDetail liftFfi(RustBuffer.ByValue rbuf) {
    return (ScheduledExecutionDetail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledExecutionDetail) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeTo((ScheduledExecutionDetail) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((ScheduledExecutionDetail) value);
  }

  @Override
  public ScheduledExecutionDetail lift(Object value) {
    return (ScheduledExecutionDetail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ScheduledExecutionDetail liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (ScheduledExecutionDetail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Example: if execution, source and failure take 12, 9 and 1 bytes, the sum is 22 and the result
   * is 22 + 2 = 24.
   */
  public long computeSize(@NonNull ScheduledExecutionDetail value) {
    long size = FfiConverterTypeChatKnowledgeRecord.INSTANCE.computeSize(value.execution) +
        FfiConverterString.INSTANCE.computeSize(value.source) +
        OptionalScheduledExecutionFailureReasonConverter.INSTANCE.computeSize(value.failure);
    // adds the size of the two boolean flags
    return size + 2L;
  }

  @NonNull
  public ScheduledExecutionDetail liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (ScheduledExecutionDetail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public ScheduledExecutionDetail liftBufferFallback(@NonNull RustBuffer.ByValue rbuf) {
    return (ScheduledExecutionDetail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull ScheduledExecutionDetail value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueFallback(@NonNull ScheduledExecutionDetail value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ScheduledExecutionDetail read(@NonNull ByteBuffer buf) {
    // One BooleanConverter instance is shared by both helper calls. Those two calls produce the
    // fourth and fifth constructor arguments, which line up with the canRerun and busy bytes
    // writeTo puts last.
    BooleanConverter booleans = BooleanConverter.INSTANCE;
    // Java evaluates constructor arguments left to right, so the five reads consume buf in the
    // same order writeTo emits the fields. Reordering these arguments would shift every later
    // field.
    return new ScheduledExecutionDetail(
        FfiConverterTypeChatKnowledgeRecord.INSTANCE.read(buf),
        FfiConverterString.INSTANCE.read(buf),
        OptionalScheduledExecutionFailureReasonConverter.INSTANCE.read(buf),
        BooleanReadHelper.read(booleans, buf),
        BooleanFieldReader.read(buf, booleans)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((ScheduledExecutionDetail) value);
  }

  public void writeTo(@NonNull ScheduledExecutionDetail value, @NonNull ByteBuffer buf) {
    FfiConverterTypeChatKnowledgeRecord.INSTANCE.writeTo(value.execution, buf);
    FfiConverterString.INSTANCE.writeTo(value.source, buf);
    OptionalScheduledExecutionFailureReasonConverter.INSTANCE.writeTo(value.failure, buf);
    // Each flag is stored as one byte, 1 for true and 0 for false, which is what makes the fixed 2
    // in computeSize exact.
    buf.put((byte) (value.canRerun ? 1 : 0));
    buf.put((byte) (value.busy ? 1 : 0));
  }

  public FfiConverterTypeFlaggedRecord(int marker) {}
}
