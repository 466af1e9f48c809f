/*
 * SkillFailureKind crosses the RustBuffer boundary as a 4-byte int equal to its ordinal plus one.
 * writeTo produces that number and read maps it back through values(). Both allocationSize
 * overloads report the fixed 4 bytes. Lift and lower go through FfiConverter.DefaultImpls like the
 * other converters.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiExceptions;
import android.annotation.NonNull;

public final class SkillFailureKindConverter implements FfiConverter {
    @NonNull
    public static final SkillFailureKindConverter INSTANCE = new SkillFailureKindConverter(0);

    public SkillFailureKindConverter() {
    }

    @Override
    public SkillFailureKind lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillFailureKind) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((SkillFailureKind) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The typed overload returns 4 for every value, so the fixed value returned here agrees
        // with it.
        allocationSize((SkillFailureKind) obj);
        return 4L;
    }

    @Override
    public SkillFailureKind liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public SkillFailureKind liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull SkillFailureKind skillFailureKind) {
        // enums are written as a 4-byte ordinal
        return 4L;
    }

    @NonNull
    public SkillFailureKind liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (SkillFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public SkillFailureKind liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (SkillFailureKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SkillFailureKind skillFailureKind) {
        return lowerToRustBuffer(skillFailureKind);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull SkillFailureKind skillFailureKind) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, skillFailureKind);
    }

    @Override
    @NonNull
    public SkillFailureKind read(@NonNull ByteBuffer byteBuffer) {
        try {
            // The stored value starts at 1, so one is subtracted to index values(): a stored 1
            // gives the first constant and 3 the third. Zero, a negative value or one above the
            // constant count indexes outside the array.
            return SkillFailureKind.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Out-of-range numbers land here and are passed with the caught exception to
            // FfiExceptions.throwAsRuntime.
            FfiExceptions.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((SkillFailureKind) obj);
    }

    public void writeTo(@NonNull SkillFailureKind skillFailureKind, @NonNull ByteBuffer byteBuffer) {
        // Example: the first constant, ordinal 0, is written as 1. This offset must match the
        // minus one in read.
        byteBuffer.putInt(skillFailureKind.ordinal() + 1);
    }

    public SkillFailureKindConverter(int marker) {
    }
}
