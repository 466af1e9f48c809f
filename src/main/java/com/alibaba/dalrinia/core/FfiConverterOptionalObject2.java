/*
 * Converts a nullable SearchState with one presence byte ahead of the encoding from
 * FfiConverterTypePair5.INSTANCE, which also reads and sizes the present value. The Object-typed
 * overrides cast their arguments and forward them to the typed overloads. Lifting and lowering of
 * whole buffers go through FfiConverter.DefaultImpls, which in turn use read, write and
 * allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SearchState;

public final class FfiConverterOptionalObject2 implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalObject2 INSTANCE = new FfiConverterOptionalObject2(0);

    public FfiConverterOptionalObject2() {}

    @Override
    public SearchState lift(RustBuffer.ByValue c) {
        // lift, liftFfi, liftFromRustBuffer, liftValue and liftValueFromRustBuffer all end in the
        // same DefaultImpls.liftFromRustBuffer call, so they return the same result for the same
        // buffer.
        return (SearchState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SearchState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((SearchState) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((SearchState) obj);
    }

    @Override
    public SearchState liftFfi(Object obj) {
        return (SearchState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public SearchState liftFromRustBuffer(RustBuffer.ByValue c) {
        return (SearchState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    public long allocationSize(@Nullable SearchState v) {
        if (v == null) {
            return 1L;
        }
        // Example: a null state sizes to 1, and a present one sizes to the pair converter's size
        // plus 1 for the marker.
        return FfiConverterTypePair5.INSTANCE.allocationSize(v) + 1L;
    }

    @Nullable
    public SearchState liftValue(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Nullable
    public SearchState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable SearchState c) {
        return lowerToRustBuffer(c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable SearchState c) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, c);
    }

    @Override
    @Nullable
    public SearchState read(@NonNull ByteBuffer byteBuffer) {
        // A zero marker returns null without touching the bytes that follow; any nonzero marker
        // hands the rest of the buffer to the pair reader.
        if (byteBuffer.get() == ((byte) 0)) {
            return null;
        }
        return FfiConverterTypePair5.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((SearchState) obj);
    }

    public void write(@Nullable SearchState c, @NonNull ByteBuffer byteBuffer) {
        if (c == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        // The marker must come before the pair so that read sees it first.
        byteBuffer.put((byte) 1);
        FfiConverterTypePair5.INSTANCE.write(c, byteBuffer);
    }

    public FfiConverterOptionalObject2(int i) {}
}
