/*
 * Encodes a list of unsigned ints as a 4-byte count followed by one 4-byte int per element.
 * allocationSizeOf and writeValue only forward to allocationSize and write.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import kotlin.UInt;
import android.annotation.NonNull;

/**
 * A list of unsigned ints (the weekly schedule's weekdays): a 4-byte count, then each value in 4
 * bytes. OptionalUIntListConverter wraps it for a nullable list.
 */
public final class FfiConverterSequenceUInt implements FfiConverterRustBuffer<List<UInt>> {
    @NonNull
    public static final FfiConverterSequenceUInt INSTANCE = new FfiConverterSequenceUInt();

    private FfiConverterSequenceUInt() {
    }

    @Override
    public List<UInt> read(@NonNull ByteBuffer buf) {
        // A negative count makes the ArrayList constructor throw. A count larger than the data
        // left ends in a BufferUnderflowException from getInt.
        int count = buf.getInt();
        List<UInt> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add((UInt) UnsignedValues.boxUInt(buf.getInt()));
        }
        return list;
    }

    @Override
    public long allocationSize(@NonNull List<UInt> value) {
        // Three weekdays take 4 + 4 * 3 = 16 bytes; an empty list takes 4.
        return 4L + 4L * value.size();
    }

    public long allocationSizeOf(@NonNull List<UInt> value) {
        return allocationSize(value);
    }

    @Override
    public void write(@NonNull List<UInt> value, @NonNull ByteBuffer buf) {
        buf.putInt(value.size());
        for (UInt item : value) {
            buf.putInt(UnsignedValues.unboxUInt(item));
        }
    }

    public void writeValue(@NonNull List<UInt> value, @NonNull ByteBuffer buf) {
        write(value, buf);
    }
}
