/*
 * Encodes a SidebarSessionSource constant as a 4-byte int and decodes it by subtracting one and
 * indexing values(). Every constant therefore takes a fixed 4 bytes, and the wire number follows
 * declaration order, so inserting or reordering constants changes what is written and read. The
 * lift and lower entry points route through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeSidebarSessionSource implements FfiConverterRustBuffer {
    /**
     * Shared instance, created through the int constructor, which does nothing with its argument.
     */
    @NonNull
    public static final FfiConverterTypeSidebarSessionSource INSTANCE = new FfiConverterTypeSidebarSessionSource(0);

    public FfiConverterTypeSidebarSessionSource() {
    }

    public long allocationSize(@NonNull SidebarSessionSource value) {
        value.getClass();
        // The size is fixed at one int, whichever constant is given.
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SidebarSessionSource value) {
        return lowerIntoRustBuffer(value);
    }

    public void write(@NonNull SidebarSessionSource value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // enum values are written 1-based
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    @NonNull
    public SidebarSessionSource read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Example: 1 gives values()[0], the first constant. A 0 or a value above the constant
            // count indexes out of range and throws ArrayIndexOutOfBoundsException, which the
            // catch below takes as an IndexOutOfBoundsException.
            return SidebarSessionSource.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range exception is passed on with this message. The null after it is
            // returned only if throwAsRuntime returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((SidebarSessionSource)o);
    }


    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((SidebarSessionSource)o);
    }

    @Override
    public SidebarSessionSource lift(Object o) {
        return (SidebarSessionSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
    }

    @Override
    public SidebarSessionSource lift(RustBuffer.ByValue value) {
        return (SidebarSessionSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SidebarSessionSource) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((SidebarSessionSource) o, buf);
    }

    @Override
    public SidebarSessionSource liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SidebarSessionSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SidebarSessionSource liftValue(@NonNull RustBuffer.ByValue value) {
        return (SidebarSessionSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SidebarSessionSource liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (SidebarSessionSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull SidebarSessionSource value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public FfiConverterTypeSidebarSessionSource(int i) {
    }
} /* class FfiConverterTypeSidebarSessionSource */
