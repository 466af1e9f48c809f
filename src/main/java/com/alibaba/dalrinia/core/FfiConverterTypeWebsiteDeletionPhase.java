/*
 * Encodes a WebsiteDeletionPhase enum constant as a 4-byte int holding its ordinal plus one, and
 * decodes it by indexing values() with that int minus one. Each constant therefore takes 4 bytes.
 * The encoding follows the enum's declaration order, so reordering or inserting constants changes
 * which phase a given int means. An out-of-range int is caught as IndexOutOfBoundsException and
 * handed to ExceptionUtils2.raise.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeWebsiteDeletionPhase implements FfiConverterRustBuffer {
    /**
     * Shared instance; the converter keeps no state.
     */
    @NonNull
    public static final FfiConverterTypeWebsiteDeletionPhase INSTANCE = new FfiConverterTypeWebsiteDeletionPhase(0);

    public FfiConverterTypeWebsiteDeletionPhase() {}

    @Override
    public WebsiteDeletionPhase lift(RustBuffer.ByValue value) {
        return (WebsiteDeletionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteDeletionPhase) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((WebsiteDeletionPhase) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // sizeOf serves only as a null check here; every constant takes 4 bytes regardless of
        // which one it is.
        sizeOf((WebsiteDeletionPhase) o);
        return 4L;
    }

    @Override
    public WebsiteDeletionPhase liftFfi(Object o) {
        return (WebsiteDeletionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public WebsiteDeletionPhase liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsiteDeletionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull WebsiteDeletionPhase phase) {
        phase.getClass();
        return 4L;
    }

    @NonNull
    public WebsiteDeletionPhase liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsiteDeletionPhase liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteDeletionPhase phase) {
        return lowerIntoRustBuffer(phase);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull WebsiteDeletionPhase phase) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, phase);
    }

    @Override
    @NonNull
    public WebsiteDeletionPhase read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Example: 1 gives the first declared constant. 0 gives index -1, and a value past the
        // last ordinal overruns; both throw ArrayIndexOutOfBoundsException, a subclass of the
        // caught type.
        try {
            // Ordinals are written 1-based
            return WebsiteDeletionPhase.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.raise("invalid enum value, something is very wrong!!", e);
            // The null return is reached only if ExceptionUtils2.raise comes back without
            // throwing.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((WebsiteDeletionPhase) o);
    }

    public void write(@NonNull WebsiteDeletionPhase phase, @NonNull ByteBuffer buffer) {
        phase.getClass();
        buffer.getClass();
        // Example: the third declared constant has ordinal 2 and is written as 3.
        buffer.putInt(phase.ordinal() + 1);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this overload.
     */
    public FfiConverterTypeWebsiteDeletionPhase(int i) {}
}
