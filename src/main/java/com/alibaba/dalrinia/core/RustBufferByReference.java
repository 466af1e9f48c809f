/*
 * Native 24-byte slot holding a RustBuffer's capacity, length and data pointer, read and written
 * at fixed offsets instead of through a Structure.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.ByReference;

import android.annotation.NonNull;

public final class RustBufferByReference extends ByReference {
    public RustBufferByReference() {
        super(24);
    }

    @NonNull
    public final RustBuffer.ByValue readValue() {
        Pointer pointer = getPointer();
        RustBuffer.ByValue byValue = new RustBuffer.ByValue();
        // Offsets 0, 8 and 16 follow the capacity, len, data field order; writeField also stores
        // each value into the new structure's native memory.
        byValue.writeField("capacity", Long.valueOf(pointer.getLong(0L)));
        byValue.writeField("len", Long.valueOf(pointer.getLong(8L)));
        byValue.writeField("data", pointer.getPointer(16L));
        return byValue;
    }

    public final void writeValue(@NonNull RustBuffer.ByValue byValue) {
        byValue.getClass();
        Pointer pointer = getPointer();
        pointer.setLong(0L, byValue.capacity);
        pointer.setLong(8L, byValue.len);
        pointer.setPointer(16L, byValue.data);
    }
}
