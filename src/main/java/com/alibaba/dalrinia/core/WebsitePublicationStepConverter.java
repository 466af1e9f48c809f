/*
 * Maps WebsitePublicationStep constants to and from a single 4-byte int on the RustBuffer path.
 * writeValue stores the ordinal plus one and read undoes that offset, so the two must change
 * together. The lift and lower entry points cast and hand off to FfiConverter.DefaultImpls, which
 * calls back into read, write and allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsitePublicationStepConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final WebsitePublicationStepConverter INSTANCE = new WebsitePublicationStepConverter(0);

    public WebsitePublicationStepConverter() {}

    @Override
    public WebsitePublicationStep lift(RustBuffer.ByValue value) {
        return (WebsitePublicationStep) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationStep) value);
    }

    @Override
    public void write(Object value, ByteBuffer bb) {
        writeValue((WebsitePublicationStep) value, bb);
    }

    @Override
    public long allocationSize(Object value) {
        computeSize((WebsitePublicationStep) value);
        // Each step costs a fixed 4 bytes, matching the one putInt in writeValue.
        return 4L;
    }

    @Override
    public WebsitePublicationStep liftFfi(Object rbuf) {
        return (WebsitePublicationStep) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public WebsitePublicationStep liftFromRustBuffer(RustBuffer.ByValue liftFromRustBuffer) {
        return (WebsitePublicationStep) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromRustBuffer);
    }

    public long computeSize(@NonNull WebsitePublicationStep computeSize) {
        return 4L;
    }

    @NonNull
    public WebsitePublicationStep liftFromBuffer(@NonNull RustBuffer.ByValue liftFromBuffer) {
        return (WebsitePublicationStep) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBuffer);
    }

    @NonNull
    public WebsitePublicationStep liftFromBufferChecked(@NonNull RustBuffer.ByValue liftFromBufferChecked) {
        return (WebsitePublicationStep) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBufferChecked);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WebsitePublicationStep lowerToBuffer) {
        return lowerToRustBuffer(lowerToBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferChecked(@NonNull WebsitePublicationStep lowerToBufferChecked) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, lowerToBufferChecked);
    }

    @Override
    @NonNull
    public WebsitePublicationStep read(@NonNull ByteBuffer buffer) {
        // Values on the wire are 1-based ordinals.
        try {
            // Example: reading 2 yields values()[1], the second step. An int of 0 maps to index -1
            // and an int above the step count runs past the array; both throw into the catch. A
            // buffer with under 4 bytes remaining fails in getInt before any indexing happens.
            return WebsitePublicationStep.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WebsitePublicationStep) value);
    }

    public void writeValue(@NonNull WebsitePublicationStep value, @NonNull ByteBuffer buffer) {
        // The first step (ordinal 0) goes out as 1. Inserting a step in the middle of
        // WebsitePublicationStep renumbers every step after it.
        buffer.putInt(value.ordinal() + 1);
    }

    public WebsitePublicationStepConverter(int i) {}
}
