/*
 * Encodes SkillTab constants as a 4-byte int holding the ordinal plus one, and decodes them back.
 * Every value takes exactly 4 bytes, so both size methods return a constant. read turns any int
 * outside 1 to values().length into a runtime error through ExceptionUtils2. Lifting and lowering
 * go through the FfiConverter.DefaultImpls helpers with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ByteBufferConverter implements FfiConverter {

    /**
     * This is a stateless shared instance; the class has no fields.
     */
    @NonNull
    public static final ByteBufferConverter INSTANCE = new ByteBufferConverter(0);

    public ByteBufferConverter() {
    }

    @Override
    public SkillTab lift(RustBuffer.ByValue byValue) {
        return (SkillTab) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillTab) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeEnum((SkillTab) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // computeSize still runs so that a null value fails its getClass() check. The returned
        // size is the same fixed 4 either way.
        computeSize((SkillTab) obj);
        return 4L;
    }

    @Override
    public SkillTab liftFfi(Object obj) {
        return (SkillTab) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public SkillTab liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (SkillTab) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long computeSize(@NonNull SkillTab value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public SkillTab liftValue(@NonNull RustBuffer.ByValue buffer) {
        return (SkillTab) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public SkillTab liftValueAlt(@NonNull RustBuffer.ByValue buffer) {
        return (SkillTab) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull SkillTab value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull SkillTab value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SkillTab read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        try {
            // enum values are written as 1-based ordinals
            SkillTab[] tabs = SkillTab.values();
            // A stored 1 maps to values()[0]. A stored 0 gives index -1, and a stored value above
            // the number of constants overruns the array. Both land in the catch, because
            // ArrayIndexOutOfBoundsException extends IndexOutOfBoundsException.
            return tabs[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public void writeEnum(@NonNull SkillTab value, @NonNull ByteBuffer buffer) {
        value.getClass();
        buffer.getClass();
        // The third constant is written as 3. Reordering or inserting SkillTab constants changes
        // the encoding of every later constant, so both sides must share the same order.
        buffer.putInt(value.ordinal() + 1);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((SkillTab) obj);
    }

    /**
     * The int argument is ignored. It is the overload used to build INSTANCE.
     */
    public ByteBufferConverter(int i) {
    }
}
