/*
 * Serializes a ScheduleExecutionQuery record field by field for passing across the
 * foreign-function boundary. Each field is handled in turn: strings through StringConverter, the
 * limit as a raw 4-byte int, the status list through FfiConverterSequenceString, and the optional
 * run type through FfiConverterOptionalScheduleRunType. allocationSize, writeValue and read must
 * walk the fields in the same order: cursor, limit, taskId, status, statuses, runType, from, to.
 * RustBuffer lifting and lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleExecutionQuery;

public final class ScheduleExecutionQueryConverter implements FfiConverterRustBuffer {
  @NonNull public static final ScheduleExecutionQueryConverter INSTANCE = new ScheduleExecutionQueryConverter(0);

  public ScheduleExecutionQueryConverter() {}

  @Override
  public ScheduleExecutionQuery lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public void write(Object v, ByteBuffer buf) {
    writeValue((ScheduleExecutionQuery) v, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // Unlike the enum converters, returns the typed sum, since string and list fields vary in
    // length.
    return allocationSize((ScheduleExecutionQuery) value);
  }

  @Override
  public Object liftFfiValue(Object value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public ScheduleExecutionQuery liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * The total is the sum of each field's encoded size, so it grows with string and list lengths.
   * Every field must be counted here, because these sizes account for everything writeValue emits.
   */
  public long allocationSize(@NonNull ScheduleExecutionQuery value) {
    long sizeForCursor = StringConverter.INSTANCE.size(value.cursor);
    // the limit is written as a 4-byte int
    long sizeForLimit = 4L;
    long sizeForTaskId = StringConverter.INSTANCE.size(value.taskId);
    long sizeForStatus = StringConverter.INSTANCE.size(value.status);
    long sizeForStatuses = FfiConverterSequenceString.INSTANCE.allocationSize(value.statuses);
    // The optional converter counts its own presence marker along with any run type.
    long sizeForRunType = FfiConverterOptionalScheduleRunType.INSTANCE.allocationSize(value.runType);
    long sizeForFrom = StringConverter.INSTANCE.size(value.from);
    long sizeForTo = StringConverter.INSTANCE.size(value.to);
    return sizeForCursor + sizeForLimit + sizeForTaskId + sizeForStatus + sizeForStatuses + sizeForRunType + sizeForFrom + sizeForTo;
  }

  @NonNull
  public ScheduleExecutionQuery liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (ScheduleExecutionQuery) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public ScheduleExecutionQuery liftFromBufferStrict(@NonNull RustBuffer.ByValue rbuf) {
    return (ScheduleExecutionQuery) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull ScheduleExecutionQuery value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferDirect(@NonNull ScheduleExecutionQuery value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ScheduleExecutionQuery read(@NonNull ByteBuffer buf) {
    // Java evaluates constructor arguments left to right, so the fields are consumed from the
    // buffer in exactly the order writeValue wrote them. Swapping two arguments would misread
    // every field after them.
    return new ScheduleExecutionQuery(
      /* cursor */StringConverter.INSTANCE.read(buf),
      /* limit */buf.getInt(),
      /* taskId */StringConverter.INSTANCE.read(buf),
      /* status */StringConverter.INSTANCE.read(buf),
      /* statuses */FfiConverterSequenceString.INSTANCE.read(buf),
      /* runType */FfiConverterOptionalScheduleRunType.INSTANCE.read(buf),
      /* from */StringConverter.INSTANCE.read(buf),
      /* to */StringConverter.INSTANCE.read(buf)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer(value);
  }

  public void writeValue(@NonNull ScheduleExecutionQuery value, @NonNull ByteBuffer buf) {
    // The write order here defines the wire layout; read and allocationSize follow the same
    // sequence.
    StringConverter.INSTANCE.write(value.cursor, buf);
    // The limit is written as a bare int with no tag, which matches the fixed 4 bytes counted in
    // allocationSize.
    buf.putInt(value.limit);
    StringConverter.INSTANCE.write(value.taskId, buf);
    StringConverter.INSTANCE.write(value.status, buf);
    FfiConverterSequenceString.INSTANCE.write(value.statuses, buf);
    // Delegates so that an absent run type is encoded in a form the matching read can recognise.
    FfiConverterOptionalScheduleRunType.INSTANCE.write(value.runType, buf);
    StringConverter.INSTANCE.write(value.from, buf);
    StringConverter.INSTANCE.write(value.to, buf);
  }

  public ScheduleExecutionQueryConverter(int i) {}
}
