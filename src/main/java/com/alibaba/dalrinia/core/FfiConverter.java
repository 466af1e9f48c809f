/*
 * Gives converters one interface whose defaults do most of the work. read, write and
 * allocationSize throw unless a converter overrides them; lift returns non-buffer values unchanged
 * and reads RustBuffers; lower always builds a RustBuffer. The buffer round trip lives in
 * DefaultImpls, which both directions reach through liftFromRustBuffer and lowerIntoRustBuffer.
 * The alias methods take Object or a concrete FFI type, cast unchecked to KotlinType or FfiType
 * and forward, so a mistyped argument fails only where the implementation uses it.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import android.annotation.NonNull;

/**
 * Converts values to and from the byte layout exchanged with the native library. A value crosses
 * either as itself (numbers, pointers) or inside a RustBuffer that read and write fill in
 * big-endian order. The converters name the same few operations several ways; every such name is
 * declared here once and forwards to the operation it stands for.
 */
public interface FfiConverter<KotlinType, FfiType> {
    /**
     * Throws unless overridden, so a converter that passes values directly needs no buffer code;
     * the message names the concrete class.
     */
    default KotlinType read(@NonNull ByteBuffer buf) {
        throw new UnsupportedOperationException(getClass().getName() + " does not read from a buffer");
    }

    default void write(KotlinType value, @NonNull ByteBuffer buf) {
        throw new UnsupportedOperationException(getClass().getName() + " does not write to a buffer");
    }

    /**
     * lowerIntoRustBuffer calls this before allocating, so a converter without it fails with
     * nothing allocated.
     */
    default long allocationSize(KotlinType value) {
        throw new UnsupportedOperationException(getClass().getName() + " does not write to a buffer");
    }

    /**
     * A RustBuffer is read through read; any other FFI value is already the Kotlin value.
     */
    @SuppressWarnings("unchecked")
    default KotlinType lift(FfiType value) {
        // FfiType is erased, so the choice is made on the runtime class: a RustBuffer.ByValue is
        // read and freed, while anything else, such as a Pointer or a number, comes back by
        // unchecked cast.
        if (value instanceof RustBuffer.ByValue) {
            return liftFromRustBuffer((RustBuffer.ByValue) value);
        }
        return (KotlinType) value;
    }

    @SuppressWarnings("unchecked")
    default FfiType lower(KotlinType value) {
        // Always produces a RustBuffer, so a converter whose FFI form is a number or a pointer has
        // to override lower itself.
        return (FfiType) lowerIntoRustBuffer(value);
    }

    @NonNull
    default RustBuffer.ByValue lowerIntoRustBuffer(KotlinType value) {
        // Both defaults delegate to DefaultImpls, whose static helpers also accept a raw
        // FfiConverter.
        return DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    default KotlinType liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Every size alias down the file forwards to allocationSize, so all of them report the same
     * count for a value.
     */
    default long allocationSizeAny(Object value) {
        return allocationSize((KotlinType) value);
    }

    default long allocationSizeOf(Object value) {
        return allocationSize((KotlinType) value);
    }

    default long calculateSize(Object value) {
        return allocationSize((KotlinType) value);
    }

    default long computeSize(Object value) {
        return allocationSize((KotlinType) value);
    }

    /**
     * FfiType erases to Object, so these overloads sit beside lift(FfiType); an argument
     * statically typed Pointer or RustBuffer.ByValue selects them.
     */
    default Object lift(Pointer value) {
        return lift((FfiType) value);
    }

    /**
     * Goes straight to the buffer read without lift's instanceof test.
     */
    default Object lift(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object lift2(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftAny(Object value) {
        return lift((FfiType) value);
    }

    default Object liftBuffer(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftBufferAlt(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftChecked(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftCheckedFromBuffer(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftFfi(Object value) {
        return lift((FfiType) value);
    }

    default Object liftFfi(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftFfiValue(Object value) {
        return lift((FfiType) value);
    }

    default Object liftFromBuffer(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftFromFfi(Object value) {
        return lift((FfiType) value);
    }

    default Object liftFromObject(Object value) {
        return lift((FfiType) value);
    }

    default Object liftFromRustBufferDirect(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftObject(Object value) {
        return lift((FfiType) value);
    }

    default Object liftRaw(Object value) {
        return lift((FfiType) value);
    }

    default Object liftRecordValue(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftRustBuffer(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftSafe(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default Object liftUntyped(Object value) {
        return lift((FfiType) value);
    }

    default Object liftValue(Object value) {
        return lift((FfiType) value);
    }

    default Object liftValue(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default RustBuffer.ByValue lowerIntoBuffer(Object value) {
        return lowerIntoRustBuffer((KotlinType) value);
    }

    default RustBuffer.ByValue lowerIntoRawByteBuffer(Object value) {
        return lowerIntoRustBuffer((KotlinType) value);
    }

    default RustBuffer.ByValue lowerToBuffer(Object value) {
        return lowerIntoRustBuffer((KotlinType) value);
    }

    default RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return lowerIntoRustBuffer((KotlinType) value);
    }

    default Object readFromRustBuffer(RustBuffer.ByValue value) {
        return liftFromRustBuffer(value);
    }

    default long size(Object value) {
        return allocationSize((KotlinType) value);
    }

    default long sizeOf(Object value) {
        return allocationSize((KotlinType) value);
    }

    default long sizeOfAny(Object value) {
        return allocationSize((KotlinType) value);
    }

    default RustBuffer.ByValue toRustBuffer(Object value) {
        return lowerIntoRustBuffer((KotlinType) value);
    }

    /**
     * The write aliases expect a buffer with room for allocationSize bytes; like write, they throw
     * by default.
     */
    default void writeAny(Object value, ByteBuffer buf) {
        write((KotlinType) value, buf);
    }

    default void writeObject(Object value, ByteBuffer buf) {
        write((KotlinType) value, buf);
    }

    default void writeTo(Object value, ByteBuffer buf) {
        write((KotlinType) value, buf);
    }

    default void writeValue(Object value, ByteBuffer buf) {
        write((KotlinType) value, buf);
    }

    default long sizeOfValue(Object value) {
        return allocationSize((KotlinType) value);
    }

    default long serializedSize(Object value) {
        return allocationSize((KotlinType) value);
    }

    default long computeAllocationSize(Object value) {
        return allocationSize((KotlinType) value);
    }

    default long sizeValue(Object value) {
        return allocationSize((KotlinType) value);
    }

    default long computeEnumSize(Object value) {
        return allocationSize((KotlinType) value);
    }

    default void writeList(Object value, ByteBuffer buf) {
        write((KotlinType) value, buf);
    }

    default void writeRecord(Object value, ByteBuffer buf) {
        write((KotlinType) value, buf);
    }

    default void writeToBuffer(Object value, ByteBuffer buf) {
        write((KotlinType) value, buf);
    }

    /**
     * Not instantiable; holds the two static helpers that the default methods share.
     */
    final class DefaultImpls {
        private DefaultImpls() {
        }

        // Reads one value from the buffer and always frees it; leftover bytes mean the layouts disagree.
        @SuppressWarnings({"unchecked", "rawtypes"})
        public static <T> T liftFromRustBuffer(@NonNull FfiConverter converter, Object value) {
            if (!(value instanceof RustBuffer.ByValue)) {
                // A non-buffer value goes back through converter.lift, which by default returns it
                // unchanged.
                return (T) converter.lift(value);
            }
            RustBuffer.ByValue rbuf = (RustBuffer.ByValue) value;
            ByteBuffer buffer = rbuf.asByteBuffer();
            Object result;
            try {
                // A missing byte view is read as an empty buffer, so a converter that needs bytes
                // hits BufferUnderflowException rather than a NullPointerException.
                result = converter.read(buffer != null ? buffer : ByteBuffer.allocate(0));
                // E.g. a 12-byte buffer whose read consumes only 8 leaves 4 and throws here,
                // discarding the value read.
                if (buffer != null && buffer.hasRemaining()) {
                    throw new RuntimeException("junk remaining in buffer after lifting, something is very wrong!!");
                }
            } finally {
                // Runs in finally, so the junk error and any read failure also release the buffer;
                // rbuf must not be read again after lifting.
                RustBuffer.Companion.free(rbuf);
            }
            return (T) result;
        }

        // Allocates a native buffer of the computed size and writes the value into it; the buffer is freed on failure.
        @NonNull
        @SuppressWarnings({"unchecked", "rawtypes"})
        public static RustBuffer.ByValue lowerIntoRustBuffer(@NonNull FfiConverter converter, Object value) {
            // Capacity is fixed from allocationSize before anything is written. An underestimate
            // makes write overflow the ByteBuffer.
            RustBuffer.ByValue rustBuffer = RustBuffer.Companion.allocate(converter.allocationSize(value));
            try {
                Pointer data = rustBuffer.data;
                // The view spans the whole capacity from offset 0, so write starts at position 0.
                ByteBuffer byteBuffer = data.getByteBuffer(0L, rustBuffer.capacity);
                // Set explicitly so multi-byte values are written big-endian, the order read
                // expects.
                byteBuffer.order(ByteOrder.BIG_ENDIAN);
                converter.write(value, byteBuffer);
                // len is the number of bytes actually written, which can be below the capacity;
                // e.g. a capacity of 16 and a 10-byte write give len 10.
                rustBuffer.writeField("len", Long.valueOf(byteBuffer.position()));
                return rustBuffer;
            } catch (Throwable e) {
                // Catching Throwable frees on unchecked exceptions and errors alike, then rethrows
                // the same object.
                RustBuffer.Companion.free(rustBuffer);
                throw e;
            }
        }
    }
}
