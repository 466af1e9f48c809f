/*
 * Serializes FetchResponse as its two fields laid end to end: entry through
 * OptionalEntryConverter, then detail through OptionalScheduleExecutionFailureConverter. The
 * record has no header or length of its own, so its size is just the sum of the two field sizes.
 * Reading depends on taking the fields in the same order they were written.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FetchResponse;
import android.annotation.NonNull;

public final class FfiConverterStructPair implements FfiConverter {
  @NonNull
public static final FfiConverterStructPair INSTANCE = new FfiConverterStructPair(0);

public FfiConverterStructPair() {}

@Override
public FetchResponse
lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Override
public RustBuffer.ByValue
lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FetchResponse) value);
}

@Override
public void
write(Object value, ByteBuffer buffer) {
    writeTo((FetchResponse) value, buffer);
}

@Override
public long
allocationSize(Object value) {
    return serializedSize((FetchResponse) value);
}

@Override
public FetchResponse
liftFfi(Object ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
}

@Override
public FetchResponse
liftFromRustBuffer(RustBuffer.ByValue ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
}

public long
serializedSize(@NonNull FetchResponse v) {
    v.getClass();
    
// The running totals follow the write order. Example: if entry needs 9 bytes and detail needs 1,
// the total is 10.
long afterEntry = (0 + (OptionalEntryConverter.INSTANCE.computeSize(v.entry)));
long afterDetail = (afterEntry + (OptionalScheduleExecutionFailureConverter.INSTANCE.allocationSize(v.detail)));
return (0 + (afterDetail));
}

@NonNull
public FetchResponse
liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public FetchResponse
liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public RustBuffer.ByValue
lowerValue(@NonNull FetchResponse value) {
    return lowerToRustBuffer((Object) value);
}

@NonNull
public RustBuffer.ByValue
lowerToRustBufferDirect(@NonNull FetchResponse value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
}

@Override
@NonNull
public FetchResponse
read(@NonNull ByteBuffer buf) {
    buf.getClass();
    
// Java evaluates constructor arguments left to right, so entry is read before detail, matching
// writeTo.
FetchResponse result= new FetchResponse(
OptionalEntryConverter.INSTANCE.read(buf),
OptionalScheduleExecutionFailureConverter.INSTANCE.read(buf));
return result;
}

@Override
public RustBuffer.ByValue
lower(Object value) {
    return lowerToRustBuffer((FetchResponse) value);
}

public void
writeTo(@NonNull FetchResponse v, @NonNull ByteBuffer buf) {
    v.getClass();
    buf.getClass();
    
// Each field converter uses different method names for size, read and write: computeSize, read and
// writeValue for entry, and allocationSize, read and writeTo for detail. Each trio must agree on
// the bytes.
OptionalEntryConverter.INSTANCE.writeValue(v.entry, buf);

OptionalScheduleExecutionFailureConverter.INSTANCE.writeTo(v.detail, buf);

}

public FfiConverterStructPair(int i) {}

}
