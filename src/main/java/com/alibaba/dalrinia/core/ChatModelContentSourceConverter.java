/*
 * Converts the ChatModelContentSource enum to and from the native buffer format, encoding each
 * constant as a 4-byte int equal to its ordinal plus one. The write and read methods hold the
 * encoding itself. The lift and lower variants pass whole RustBuffer conversions to the shared
 * FfiConverter default implementations, giving them this converter as argument.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatModelContentSourceConverter implements FfiConverterRustBuffer {
    /**
     * Shared instance built through the int-taking constructor, which does nothing more than the
     * no-argument one.
     */
    @NonNull
    public static final ChatModelContentSourceConverter INSTANCE = new ChatModelContentSourceConverter(0);

    public ChatModelContentSourceConverter() {
    }

    @Override
    public ChatModelContentSource lift(RustBuffer.ByValue value) {
        return (ChatModelContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelContentSource) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeSource((ChatModelContentSource) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The size is the same for every constant, so the result of allocationSizeOf is ignored
        // and the fixed 4 bytes of one int are returned.
        allocationSizeOf((ChatModelContentSource) value);
        return 4L;
    }

    @Override
    public Object liftFromFfi(Object value) {
        return (ChatModelContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatModelContentSource liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull ChatModelContentSource value) {
        return 4L;
    }

    @NonNull
    public ChatModelContentSource liftSource(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatModelContentSource liftSourceFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerSource(@NonNull ChatModelContentSource value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerSourceIntoRustBuffer(@NonNull ChatModelContentSource value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatModelContentSource read(@NonNull ByteBuffer buf) {
        try {
            // Undoes the plus-one offset of writeSource, so a wire value of 1 selects the first
            // constant and 3 selects the third. A 0, a negative number or a value above the
            // constant count falls outside the array and is reported through throwAsRuntime.
            return ChatModelContentSource.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatModelContentSource) value);
    }

    public void writeSource(@NonNull ChatModelContentSource value, @NonNull ByteBuffer buf) {
        // Offset by one so the first constant is written as 1 rather than 0; read subtracts the
        // same one, so the two must change together.
        buf.putInt(value.ordinal() + 1);
    }

    public ChatModelContentSourceConverter(int unused) {
    }
}
