/*
 * Serializes a ScheduleTaskPatch as six fields in a fixed order with no header: name, description,
 * trigger, target, status and deleteAfterRun. Each field is handled by its own converter, and
 * serializedSize, read and writeTo must visit them in the same order for the bytes to line up.
 * Whole RustBuffer values are lifted and lowered through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleTaskPatch;

public final class FfiConverterStructSixFields implements FfiConverter {
  @NonNull
public static final FfiConverterStructSixFields INSTANCE = new FfiConverterStructSixFields(0);

public FfiConverterStructSixFields() {}

@Override
public ScheduleTaskPatch
lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Override
public RustBuffer.ByValue
lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTaskPatch) value);
}

@Override
public void
write(Object value, ByteBuffer buffer) {
    writeTo((ScheduleTaskPatch) value, buffer);
}

@Override
public long
allocationSize(Object value) {
    return serializedSize((ScheduleTaskPatch) value);
}

@Override
public ScheduleTaskPatch
liftFfi(Object ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
}

@Override
public ScheduleTaskPatch
liftFromRustBuffer(RustBuffer.ByValue ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
}

public long
serializedSize(@NonNull ScheduleTaskPatch v) {
    v.getClass();
    
// The total is built as running sums over the fields in write order. Example: if the six field
// sizes are 5, 1, 9, 1, 6 and 2, the totals climb 5, 6, 15, 16, 22, 24.
long afterName = (0 + (StringConverter.INSTANCE.size(v.name)));
long afterDescription = (afterName + (StringConverter.INSTANCE.size(v.description)));
long afterTrigger = (afterDescription + (DoubleConverter.INSTANCE.serializedSize(v.trigger)));
long afterTarget = (afterTrigger + (FfiConverterOptionalTarget.INSTANCE.sizeOf(v.target)));
long afterStatus = (afterTarget + (StringConverter.INSTANCE.size(v.status)));
long afterDeleteAfterRun = (afterStatus + (NullableBooleanConverter.INSTANCE.booleanAllocationSize(v.deleteAfterRun)));
return (0 + (afterDeleteAfterRun));
}

@NonNull
public ScheduleTaskPatch
liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public ScheduleTaskPatch
liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public RustBuffer.ByValue
lowerValue(@NonNull ScheduleTaskPatch value) {
    return lowerToRustBuffer((Object) value);
}

@NonNull
public RustBuffer.ByValue
lowerToRustBufferDirect(@NonNull ScheduleTaskPatch value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
}

@Override
@NonNull
public ScheduleTaskPatch
read(@NonNull ByteBuffer buf) {
    buf.getClass();
    
// Arguments are evaluated left to right, so the six reads consume the fields in write order.
ScheduleTaskPatch result= new ScheduleTaskPatch(
StringConverter.INSTANCE.read(buf),
StringConverter.INSTANCE.read(buf),
DoubleConverter.INSTANCE.read(buf),
FfiConverterOptionalTarget.INSTANCE.read(buf),
StringConverter.INSTANCE.read(buf),
NullableBooleanConverter.INSTANCE.read(buf));
return result;
}

@Override
public RustBuffer.ByValue
lower(Object value) {
    return lowerToRustBuffer((ScheduleTaskPatch) value);
}

public void
writeTo(@NonNull ScheduleTaskPatch v, @NonNull ByteBuffer buf) {
    // A null patch or buffer fails here, before any field is written.
    v.getClass();
    buf.getClass();
    
StringConverter.INSTANCE.write(v.name, buf);

StringConverter.INSTANCE.write(v.description, buf);

// Method names differ per converter: serializedSize and writeTo for DoubleConverter, sizeOf and
// writeValue for FfiConverterOptionalTarget, and booleanAllocationSize and writeBoolean for
// NullableBooleanConverter. Each pair must agree with that converter's read.
DoubleConverter.INSTANCE.writeTo(v.trigger, buf);

FfiConverterOptionalTarget.INSTANCE.writeValue(v.target, buf);

StringConverter.INSTANCE.write(v.status, buf);

NullableBooleanConverter.INSTANCE.writeBoolean(v.deleteAfterRun, buf);

}

public FfiConverterStructSixFields(int i) {}

}
