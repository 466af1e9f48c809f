/*
 * Converts ScheduledExecutionStateGroup enum constants to and from a 4-byte int that holds the
 * constant's ordinal plus one. writeTo and read do the encoding on a ByteBuffer, and
 * allocationSize and serializedSize report the fixed 4 bytes. The lift and lower variants pass
 * whole RustBuffer values to the FfiConverter.DefaultImpls helpers together with this converter.
 * The class holds no state, so the single INSTANCE can be shared.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterEnumExecutionStateGroup implements FfiConverter {
  @NonNull
public static final FfiConverterEnumExecutionStateGroup INSTANCE = new FfiConverterEnumExecutionStateGroup(0);

public FfiConverterEnumExecutionStateGroup() {}

/**
 * Every lift variant in this class passes the buffer to
 * FfiConverter.DefaultImpls.liftFromRustBuffer together with this converter; they differ only in
 * parameter type and casts.
 */
@Override
public ScheduledExecutionStateGroup
lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Override
public RustBuffer.ByValue
lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledExecutionStateGroup) value);
}

@Override
public void
write(Object value, ByteBuffer buffer) {
    writeTo((ScheduledExecutionStateGroup) value, buffer);
}

@Override
public long
allocationSize(Object value) {
    // The size never depends on which constant is passed. This call only makes a null argument
    // fail, and the result is always 4, the width of the int written by writeTo.
    serializedSize((ScheduledExecutionStateGroup) value);
    return 4L;
}

@Override
public ScheduledExecutionStateGroup
liftFfi(Object ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
}

@Override
public ScheduledExecutionStateGroup
liftFromRustBuffer(RustBuffer.ByValue ffiValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
}

public long
serializedSize(@NonNull ScheduledExecutionStateGroup v) {
    v.getClass();
    
return 4L;
}

@NonNull
public ScheduledExecutionStateGroup
liftValue(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public ScheduledExecutionStateGroup
liftFromRustBufferChecked(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
}

@NonNull
public RustBuffer.ByValue
lowerValue(@NonNull ScheduledExecutionStateGroup value) {
    return lowerToRustBuffer((Object) value);
}

@NonNull
public RustBuffer.ByValue
lowerToRustBufferDirect(@NonNull ScheduledExecutionStateGroup value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
}

@Override
@NonNull
public ScheduledExecutionStateGroup
read(@NonNull ByteBuffer buf) {
    buf.getClass();
    
// enum values are written as 1-based ordinals
try {
// Example: a stored 1 maps to index 0, the first constant. A stored 0, or a value above the number
// of constants, gives an out-of-range index and lands in the catch.
return ScheduledExecutionStateGroup.values()[buf.getInt() - 1];
} catch (java.lang.IndexOutOfBoundsException e) {
ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
// Reached only if throwAsRuntime returns normally.
return (null);
}
}

@Override
public RustBuffer.ByValue
lower(Object value) {
    return lowerToRustBuffer((ScheduledExecutionStateGroup) value);
}

public void
writeTo(@NonNull ScheduledExecutionStateGroup v, @NonNull ByteBuffer buf) {
    v.getClass();
    buf.getClass();
    
// Must stay in step with the minus one in read. Reordering the enum's constants changes the
// numbers written for them.
buf.putInt(v.ordinal() + 1);
}

public FfiConverterEnumExecutionStateGroup(int i) {}

}
