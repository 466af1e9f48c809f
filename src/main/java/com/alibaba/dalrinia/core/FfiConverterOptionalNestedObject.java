/*
 * Encodes an optional ChatEvent3 as a presence byte, followed by the encoding from
 * FfiConverterTypeSubscriptionUserType when the value is non-null. Size, read and write branch on
 * null the same way and hand the inner value to that converter's serializedSize, read and writeTo.
 * The RustBuffer-level lift and lower methods go through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalNestedObject implements FfiConverter {
  @NonNull
public static final FfiConverterOptionalNestedObject INSTANCE = new FfiConverterOptionalNestedObject(0);

public FfiConverterOptionalNestedObject() {}

@Override
public ChatEvent3
lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Override
public RustBuffer.ByValue
lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatEvent3) value);
}

@Override
public void
write(Object value, ByteBuffer buffer) {
    writeTo((ChatEvent3) value, buffer);
}

@Override
public long
allocationSize(Object value) {
    return serializedSize((ChatEvent3) value);
}

@Override
public ChatEvent3
liftFfi(Object ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
}

@Override
public ChatEvent3
liftFromRustBuffer(RustBuffer.ByValue ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
}

public long
serializedSize(@Nullable ChatEvent3 v) {
    // The extra byte is the presence flag, so a null costs 1 byte and a value of inner size 6
    // costs 7.
    if (v == null) {
        return 1;
    } else {
        return 1 + (FfiConverterTypeSubscriptionUserType.INSTANCE.serializedSize(v));
    }
}

@Nullable
public ChatEvent3
liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@Nullable
public ChatEvent3
liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public RustBuffer.ByValue
lowerValue(@Nullable ChatEvent3 value) {
    return lowerToRustBuffer((Object) value);
}

@NonNull
public RustBuffer.ByValue
lowerToRustBufferDirect(@Nullable ChatEvent3 value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
}

@Override
@Nullable
public ChatEvent3
read(@NonNull ByteBuffer buf) {
    buf.getClass();
    
// a leading 0 byte marks an absent value
int presence= buf.get();
// A nonzero flag of any value counts as present. The byte is consumed in both branches, so the
// buffer position moves past it either way.
if (presence == 0) {
return null;
} else {
return FfiConverterTypeSubscriptionUserType.INSTANCE.read(buf);
}
}

@Override
public RustBuffer.ByValue
lower(Object value) {
    return lowerToRustBuffer((ChatEvent3) value);
}

public void
writeTo(@Nullable ChatEvent3 v, @NonNull ByteBuffer buf) {
    buf.getClass();
    
// Null writes only the 0 flag. A value writes flag 1 and then its inner bytes, matching the branch
// in read.
if (v == null) {
buf.put((byte) 0);
} else {
buf.put((byte) 1);
FfiConverterTypeSubscriptionUserType.INSTANCE.writeTo(v, buf);
}
}

public FfiConverterOptionalNestedObject(int i) {}

}
