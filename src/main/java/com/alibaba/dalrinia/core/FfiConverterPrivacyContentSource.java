/*
 * Converts the PrivacyContentSource enum to and from a 4-byte int holding its ordinal plus one.
 * writeSource puts ordinal()+1, and read subtracts 1 to index values(). The declaration order of
 * the enum constants therefore fixes the wire numbers, and reordering them changes the meaning of
 * stored values. Lift and lower go through FfiConverter.DefaultImpls, and allocationSize is always
 * 4.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterPrivacyContentSource
implements FfiConverter {
    @NonNull
    public static final FfiConverterPrivacyContentSource INSTANCE = new FfiConverterPrivacyContentSource(0);

    public FfiConverterPrivacyContentSource() {}

    @Override
    public PrivacyContentSource lift(RustBuffer.ByValue rustBuffer) {
        return (PrivacyContentSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PrivacyContentSource)obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        this.writeSource((PrivacyContentSource)obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // sizeOfSource only null-checks the value. Every constant takes 4 bytes, so that constant
        // is returned.
        this.sizeOfSource((PrivacyContentSource)obj);
        return 4L;
    }

    @Override
    public PrivacyContentSource liftFfi(Object obj) {
        return (PrivacyContentSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)obj);
    }

    @Override
    public PrivacyContentSource liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (PrivacyContentSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public PrivacyContentSource liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public PrivacyContentSource liftValueBoxed(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull PrivacyContentSource privacyContentSource) {
        return this.lowerToRustBuffer(privacyContentSource);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueBoxed(@NonNull PrivacyContentSource privacyContentSource) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, privacyContentSource);
    }

    @Override
    @NonNull
    public PrivacyContentSource read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Tag 1 maps to values()[0], the first constant. A tag of 0 gives index -1 and a tag
            // above the constant count overshoots. Both throw ArrayIndexOutOfBoundsException,
            // which the catch below handles.
            return PrivacyContentSource.values()[byteBuffer.getInt() - 1];
        }
        catch (IndexOutOfBoundsException indexOutOfBoundsException) {
            // Out-of-range tags are rethrown through ExceptionUtils2.throwAsRuntime2 with the
            // index exception attached. The null return only completes the method's paths.
            ExceptionUtils2.throwAsRuntime2("invalid enum value, something is very wrong!!", indexOutOfBoundsException);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return this.lowerToRustBuffer((PrivacyContentSource)obj);
    }

    public long sizeOfSource(@NonNull PrivacyContentSource privacyContentSource) {
        // getClass rejects a null constant. The size does not depend on which constant it is.
        privacyContentSource.getClass();
        return 4L;
    }

    public void writeSource(@NonNull PrivacyContentSource privacyContentSource, @NonNull ByteBuffer byteBuffer) {
        privacyContentSource.getClass();
        byteBuffer.getClass();
        // The +1 offset makes written values start at 1: the first constant is written as 1, the
        // third as 3.
        byteBuffer.putInt(privacyContentSource.ordinal() + 1);
    }

    public FfiConverterPrivacyContentSource(int i) {}
}
