/*
 * Serializes a ScheduleExecution as eighteen fields written back to back with no framing. Most
 * fields are strings, and taskDeleted and sessionAvailable are one byte each. status, runType,
 * targetKind, durationMs, dispatch and originExecution each go through their own converter.
 * serializedSize, read and writeTo walk the fields in the same fixed order, and that shared order
 * is the whole format, so adding, removing or moving a field means changing all three together.
 * The lift and lower methods convert whole RustBuffer values through FfiConverter.DefaultImpls
 * with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.ScheduleExecution;

public final class FfiConverterStructSessionState implements FfiConverter {
  @NonNull
public static final FfiConverterStructSessionState INSTANCE = new FfiConverterStructSessionState(0);

public FfiConverterStructSessionState() {}

@Override
public ScheduleExecution
lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Override
public RustBuffer.ByValue
lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleExecution) value);
}

@Override
public void
write(Object value, ByteBuffer buffer) {
    writeTo((ScheduleExecution) value, buffer);
}

@Override
public long
allocationSize(Object value) {
    return serializedSize((ScheduleExecution) value);
}

@Override
public ScheduleExecution
liftFfi(Object ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
}

@Override
public ScheduleExecution
liftFromRustBuffer(RustBuffer.ByValue ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
}

public long
serializedSize(@NonNull ScheduleExecution v) {
    v.getClass();
    
// Each running total adds one field's size in write order, starting from 0, so the last total is
// the full record length.
long afterExecutionId = (0 + (FfiConverterString.INSTANCE.computeSize(v.executionId)));
long afterTaskId = (afterExecutionId + (FfiConverterString.INSTANCE.computeSize(v.taskId)));
long afterTaskName = (afterTaskId + (FfiConverterString.INSTANCE.computeSize(v.taskName)));
long afterTaskDescription = (afterTaskName + (FfiConverterString.INSTANCE.computeSize(v.taskDescription)));
// a boolean takes one byte
long afterTaskDeleted = (afterTaskDescription + (1L));
long afterStatus = (afterTaskDeleted + (ScheduleExecutionStatusConverter.INSTANCE.allocationSize(v.status)));
long afterRunType = (afterStatus + (ScheduleRunTypeViewConverter.INSTANCE.allocationSize(v.runType)));
long afterTriggerSource = (afterRunType + (FfiConverterString.INSTANCE.computeSize(v.triggerSource)));
long afterTargetKind = (afterTriggerSource + (ScheduleTargetKindConverter.INSTANCE.allocationSize(v.targetKind)));
long afterSessionAvailable = (afterTargetKind + (1L));
long afterScheduledAt = (afterSessionAvailable + (FfiConverterString.INSTANCE.computeSize(v.scheduledAt)));
long afterFiredAt = (afterScheduledAt + (StringConverter.INSTANCE.size(v.firedAt)));
long afterFinishedAt = (afterFiredAt + (StringConverter.INSTANCE.size(v.finishedAt)));
long afterDurationMs = (afterFinishedAt + (NullableLongConverter.INSTANCE.computeSize(v.durationMs)));
long afterErrorCode = (afterDurationMs + (StringConverter.INSTANCE.size(v.errorCode)));
long afterErrorMessage = (afterErrorCode + (StringConverter.INSTANCE.size(v.errorMessage)));
long afterDispatch = (afterErrorMessage + (FfiConverterStringValuePair.INSTANCE.computeSize(v.dispatch)));
long afterOriginExecution = (afterDispatch + (OptionalOriginExecutionConverter.INSTANCE.allocationSizeNullable(v.originExecution)));
return (0 + (afterOriginExecution));
}

@NonNull
public ScheduleExecution
liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public ScheduleExecution
liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public RustBuffer.ByValue
lowerValue(@NonNull ScheduleExecution value) {
    return lowerToRustBuffer((Object) value);
}

@NonNull
public RustBuffer.ByValue
lowerToRustBufferDirect(@NonNull ScheduleExecution value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
}

@Override
@NonNull
public ScheduleExecution
read(@NonNull ByteBuffer buf) {
    buf.getClass();
    
// Arguments are evaluated left to right, so each converter reads the next field in the order
// writeTo wrote it. The constructor's parameter order must match this list.
ScheduleExecution result= new ScheduleExecution(
FfiConverterString.INSTANCE.read(buf),
FfiConverterString.INSTANCE.read(buf),
FfiConverterString.INSTANCE.read(buf),
FfiConverterString.INSTANCE.read(buf),
BooleanReader.read(BooleanConverter.INSTANCE, buf),
ScheduleExecutionStatusConverter.INSTANCE.read(buf),
ScheduleRunTypeViewConverter.INSTANCE.read(buf),
FfiConverterString.INSTANCE.read(buf),
ScheduleTargetKindConverter.INSTANCE.read(buf),
BooleanReader.read(BooleanConverter.INSTANCE, buf),
FfiConverterString.INSTANCE.read(buf),
StringConverter.INSTANCE.read(buf),
StringConverter.INSTANCE.read(buf),
NullableLongConverter.INSTANCE.read(buf),
StringConverter.INSTANCE.read(buf),
StringConverter.INSTANCE.read(buf),
FfiConverterStringValuePair.INSTANCE.read(buf),
OptionalOriginExecutionConverter.INSTANCE.read(buf));
return result;
}

@Override
public RustBuffer.ByValue
lower(Object value) {
    return lowerToRustBuffer((ScheduleExecution) value);
}

public void
writeTo(@NonNull ScheduleExecution v, @NonNull ByteBuffer buf) {
    // Both arguments are null-checked first, so a null fails before any byte is written into the
    // buffer.
    v.getClass();
    buf.getClass();
    
FfiConverterString.INSTANCE.write(v.executionId, buf);

FfiConverterString.INSTANCE.write(v.taskId, buf);

FfiConverterString.INSTANCE.write(v.taskName, buf);

FfiConverterString.INSTANCE.write(v.taskDescription, buf);

// Booleans are written as one raw byte, 1 for true and 0 for false, which is what the 1L in
// serializedSize counts. read decodes them through BooleanReader with BooleanConverter.
buf.put((byte) (v.taskDeleted ? 1 : 0));

// status, runType and targetKind use writeValue here but allocationSize in serializedSize, so each
// of those converters' two methods must describe the same bytes.
ScheduleExecutionStatusConverter.INSTANCE.writeValue(v.status, buf);

ScheduleRunTypeViewConverter.INSTANCE.writeValue(v.runType, buf);

FfiConverterString.INSTANCE.write(v.triggerSource, buf);

ScheduleTargetKindConverter.INSTANCE.writeValue(v.targetKind, buf);

buf.put((byte) (v.sessionAvailable ? 1 : 0));

FfiConverterString.INSTANCE.write(v.scheduledAt, buf);

// From this field on, the strings use StringConverter.INSTANCE instead of FfiConverterString. size,
// read and write must use the same converter for a given field.
StringConverter.INSTANCE.write(v.firedAt, buf);

StringConverter.INSTANCE.write(v.finishedAt, buf);

// durationMs, dispatch and originExecution each use their own converter's matching methods. The
// size methods called for them in serializedSize are computeSize, computeSize and
// allocationSizeNullable.
NullableLongConverter.INSTANCE.writeValue(v.durationMs, buf);

StringConverter.INSTANCE.write(v.errorCode, buf);

StringConverter.INSTANCE.write(v.errorMessage, buf);

FfiConverterStringValuePair.INSTANCE.writeValue(v.dispatch, buf);

// originExecution is the last field, so anything appended to the record must go after it in
// serializedSize, read and writeTo alike.
OptionalOriginExecutionConverter.INSTANCE.writeNullable(v.originExecution, buf);

}

public FfiConverterStructSessionState(int i) {}

}
