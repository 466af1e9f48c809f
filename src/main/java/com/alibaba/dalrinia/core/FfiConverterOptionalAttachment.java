/*
 * Encodes an optional SeatCheckResult as one presence byte, 0 for null and 1 otherwise. For a
 * present value, the bytes from FfiConverterTypeDocumentInfo follow. serializedSize, read and
 * writeTo branch on null the same way, and the lift and lower variants pass whole RustBuffer
 * values through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SeatCheckResult;

public final class FfiConverterOptionalAttachment implements FfiConverter {
  @NonNull
public static final FfiConverterOptionalAttachment INSTANCE = new FfiConverterOptionalAttachment(0);

public FfiConverterOptionalAttachment() {}

@Override
public SeatCheckResult
lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Override
public RustBuffer.ByValue
lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SeatCheckResult) value);
}

@Override
public void
write(Object value, ByteBuffer buffer) {
    writeTo((SeatCheckResult) value, buffer);
}

@Override
public long
allocationSize(Object value) {
    return serializedSize((SeatCheckResult) value);
}

@Override
public SeatCheckResult
liftFfi(Object ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
}

@Override
public SeatCheckResult
liftFromRustBuffer(RustBuffer.ByValue ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
}

public long
serializedSize(@Nullable SeatCheckResult v) {
    // Example: null needs 1 byte, and a value whose inner size is 10 needs 11.
    if (v == null) {
        return 1;
    } else {
        return 1 + (FfiConverterTypeDocumentInfo.INSTANCE.serializedSize(v));
    }
}

@Nullable
public SeatCheckResult
liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@Nullable
public SeatCheckResult
liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public RustBuffer.ByValue
lowerValue(@Nullable SeatCheckResult value) {
    return lowerToRustBuffer((Object) value);
}

@NonNull
public RustBuffer.ByValue
lowerToRustBufferDirect(@Nullable SeatCheckResult value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
}

@Override
@Nullable
public SeatCheckResult
read(@NonNull ByteBuffer buf) {
    buf.getClass();
    
// a leading 0 byte marks an absent value
int presence= buf.get();
// Only 0 means absent. Any other byte, not just 1, is treated as present, and the inner value is
// read next.
if (presence == 0) {
return null;
} else {
return FfiConverterTypeDocumentInfo.INSTANCE.read(buf);
}
}

@Override
public RustBuffer.ByValue
lower(Object value) {
    return lowerToRustBuffer((SeatCheckResult) value);
}

public void
writeTo(@Nullable SeatCheckResult v, @NonNull ByteBuffer buf) {
    // Only the buffer is null-checked, because a null value is a legal input that encodes as the
    // single 0 byte.
    buf.getClass();
    
if (v == null) {
buf.put((byte) 0);
} else {
buf.put((byte) 1);
// The inner bytes come from writeRecord here but are sized by serializedSize and decoded by read
// of the same converter, so those three must agree on layout.
FfiConverterTypeDocumentInfo.INSTANCE.writeRecord(v, buf);
}
}

public FfiConverterOptionalAttachment(int i) {}

}
