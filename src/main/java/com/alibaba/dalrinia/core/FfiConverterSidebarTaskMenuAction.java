/*
 * Translates the SidebarTaskMenuAction enum into a 4-byte code for the Rust side and back. The
 * code is the constant's ordinal plus one, and read undoes that before indexing values(). The
 * encoding therefore depends on the constants staying in their declared order. The buffer-level
 * entry points, including liftFfi and lower, pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterSidebarTaskMenuAction implements FfiConverter {
    @NonNull

    public static final FfiConverterSidebarTaskMenuAction INSTANCE = new FfiConverterSidebarTaskMenuAction(0);

    public FfiConverterSidebarTaskMenuAction() {
    }

    @Override
    public SidebarTaskMenuAction lift(RustBuffer.ByValue rustBuffer) {
        return (SidebarTaskMenuAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public SidebarTaskMenuAction liftValue(@NonNull RustBuffer.ByValue rustBuffer) {

        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);

    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SidebarTaskMenuAction v) {
        return this.lowerToRustBuffer(v);

    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object buf) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SidebarTaskMenuAction) buf);
    }

    public void writeValue(@NonNull SidebarTaskMenuAction value, @NonNull ByteBuffer buf) {
        // Example: a constant with ordinal 2 is sent as 3. Adding one must match the minus one in
        // read.
        buf.putInt(value.ordinal() + 1);

    }

    @Override
    public void write(Object buf, ByteBuffer byteBuffer) {

        this.writeValue((SidebarTaskMenuAction) buf, byteBuffer);
    }
    @NonNull
    @Override
    public SidebarTaskMenuAction read(@NonNull ByteBuffer buf) {

        // enum values are written as 1-based ordinals
        try {
            // Example: reading 1 returns values()[0], the first constant. Reading 0 gives index -1
            // and goes to the catch, as does any number above the constant count.
            return SidebarTaskMenuAction.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException exception) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", exception);
            // The out-of-range value is reported through ExceptionUtils2.throwAsRuntime. The null
            // return exists only so every path returns a value.
            return null;
        }
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToBuffer(@NonNull SidebarTaskMenuAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);

    }

    public long allocationSizeOf(@NonNull SidebarTaskMenuAction value) {
        // One int per constant, so every value has the same size.
        return 4L;

    }

    @Override
    public long allocationSize(Object buf) {
        return allocationSizeOf((SidebarTaskMenuAction) buf);
    }

    @Override
    public Object liftFfi(Object ffiObject) {
        // The raw FFI value for this enum is a RustBuffer.ByValue rather than a plain int.
        return liftValue((RustBuffer.ByValue) ffiObject);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return liftValueFromBuffer(rustBuffer);
    }

    @NonNull
    public SidebarTaskMenuAction liftValueFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Returns a full RustBuffer built through lowerValue and lowerToRustBuffer.
        return this.lowerValue((SidebarTaskMenuAction) value);
    }

    public FfiConverterSidebarTaskMenuAction(int i) {
    }
}
