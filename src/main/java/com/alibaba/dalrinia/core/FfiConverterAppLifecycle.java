/*
 * Converts AppLifecycle enum constants to and from a 4-byte integer tag in buffers passed across
 * the Rust boundary. writeValue and read carry the tag, and sizeOf and allocationSize report its
 * fixed width. The lift and lower entry points hand this converter to the
 * FfiConverter.DefaultImpls helpers. The shared INSTANCE holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterAppLifecycle implements FfiConverter {

    @NonNull
    public static final FfiConverterAppLifecycle INSTANCE = new FfiConverterAppLifecycle(0);

    public FfiConverterAppLifecycle() {
    }

    @Override
    public AppLifecycle lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AppLifecycle) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((AppLifecycle) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // The call only runs sizeOf's null check; every constant has the same 4-byte size, so the
        // constant is returned directly.
        sizeOf((AppLifecycle) value);
        return 4L;
    }

    @Override
    public AppLifecycle liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public AppLifecycle liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull AppLifecycle value) {
        value.getClass();
        // enum values travel as a 4-byte ordinal
        return 4;
    }

    @NonNull
    public AppLifecycle liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public AppLifecycle liftUnchecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull AppLifecycle value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferDirect(@NonNull AppLifecycle value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public AppLifecycle read(@NonNull ByteBuffer buf) {
        AppLifecycle appLifecycle;
        try {
            // Tags are 1-based: a tag of 1 selects values()[0] and a tag of 3 selects values()[2].
            // A tag of 0 gives index -1, and any tag above the constant count overruns the array;
            // both land in the catch.
            appLifecycle = AppLifecycle.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range tag is reported with the given message and the index exception as
            // its cause; the null assignment only gives the variable a value on this path.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            appLifecycle = null;
        }
        return appLifecycle;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((AppLifecycle) value);
    }

    /**
     * Tags follow declaration order, so inserting or reordering AppLifecycle constants changes the
     * number each one travels as.
     */
    public void writeValue(@NonNull AppLifecycle value, @NonNull ByteBuffer buf) {
        // Both getClass() calls dereference their argument, so a null value or buffer fails with a
        // NullPointerException before any byte is written.
        value.getClass();
        buf.getClass();
        // ordinals on the wire are 1-based
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * INSTANCE is created through this overload; the int argument is not read.
     */
    public FfiConverterAppLifecycle(int marker) {
    }
}
