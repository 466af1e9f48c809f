/*
 * Serializes an optional Boolean in at most two bytes: a presence byte (0 for null, 1 otherwise),
 * then a value byte (1 for true, 0 for false). booleanAllocationSize gives 1 for null and 2
 * otherwise, matching what writeBoolean emits and read consumes. The lift and lower entry points
 * cast and pass this converter to the shared FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.Nullable;
import android.annotation.NonNull;

public final class NullableBooleanConverter implements FfiConverter {

    @NonNull
    public static final NullableBooleanConverter INSTANCE = new NullableBooleanConverter(0);

    public NullableBooleanConverter() {
    }

    public NullableBooleanConverter(int unused) {
    }

    /**
     * Casting to Boolean lets null through, and null is encoded as the one-byte absent marker.
     */
    @Override
    public long allocationSize(Object obj) {
        return booleanAllocationSize((Boolean) obj);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return liftBoolean(byValue);
    }

    @Override
    public Object liftFfi(Object obj) {
        return liftBoolean((RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return liftBooleanFromBuffer(byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerBoolean((Boolean) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return lowerBooleanToBuffer((Boolean) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeBoolean((Boolean) obj, byteBuffer);
    }

    // One presence byte, plus one byte for the value when present.
    public final long booleanAllocationSize(@Nullable Boolean value) {
        if (value == null) {
            return 1L;
        }
        return 2L;
    }

    @Nullable
    public final Boolean liftBoolean(@NonNull RustBuffer.ByValue ffiBuf) {
        return (Boolean) FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiBuf);
    }

    @Nullable
    public final Boolean liftBooleanFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (Boolean) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public final RustBuffer.ByValue lowerBoolean(@Nullable Boolean value) {
        // Goes through the lowerToRustBuffer override and ends in lowerBooleanToBuffer.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerBooleanToBuffer(@Nullable Boolean value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public Boolean read(@NonNull ByteBuffer buf) {
        // The first get reads the presence byte. Only when it is nonzero does a second get fetch
        // the value byte, which BooleanConverter.liftByte turns into a Boolean. For example, bytes
        // 1,0 decode to false and a single 0 decodes to null.
        return buf.get() == ((byte) 0) ? null : BooleanConverter.INSTANCE.liftByte(buf.get());
    }

    public final void writeBoolean(@Nullable Boolean value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // value is non-null in this branch, so booleanValue is never called on null.
            buf.put((byte) (value.booleanValue() ? 1 : 0));
        }
    }
}
