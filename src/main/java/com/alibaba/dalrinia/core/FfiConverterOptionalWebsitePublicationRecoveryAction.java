/*
 * Converts an optional WebsitePublicationRecoveryAction for the foreign-function boundary as a
 * one-byte presence flag, followed by the action only when one is present. The action itself is
 * written by WebsitePublicationRecoveryActionConverter.writeValue and read back by its read.
 * Object-typed overrides cast and forward to the typed overloads, while lift and lower go through
 * the FfiConverter default implementations. The size of a present value is a fixed constant rather
 * than a figure asked of the inner converter. That constant holds only while the inner encoding
 * stays a four-byte ordinal.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalWebsitePublicationRecoveryAction implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterOptionalWebsitePublicationRecoveryAction INSTANCE = new FfiConverterOptionalWebsitePublicationRecoveryAction(0);

    public FfiConverterOptionalWebsitePublicationRecoveryAction() {
    }

    @Override
    public WebsitePublicationRecoveryAction lift(RustBuffer.ByValue value) {
        return (WebsitePublicationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationRecoveryAction) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WebsitePublicationRecoveryAction) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((WebsitePublicationRecoveryAction) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return (WebsitePublicationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsitePublicationRecoveryAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsitePublicationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable WebsitePublicationRecoveryAction value) {
        // Null needs just the flag byte, so its size is 1. A present value is always 5, no matter
        // which action it is.
        if (value == null) {
            return 1L;
        }
        // One presence byte plus the four-byte enum ordinal.
        return 5L;
    }

    @Nullable
    public WebsitePublicationRecoveryAction liftTyped(@NonNull RustBuffer.ByValue value) {
        return (WebsitePublicationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public WebsitePublicationRecoveryAction liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (WebsitePublicationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@Nullable WebsitePublicationRecoveryAction value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@Nullable WebsitePublicationRecoveryAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public WebsitePublicationRecoveryAction read(@NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        // A zero flag returns null without calling the inner converter. Any other flag byte goes
        // on to read the action that follows, which leaves buf past both the flag and the action.
        if (buf.get() == 0) {
            return null;
        }
        return WebsitePublicationRecoveryActionConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsitePublicationRecoveryAction) value);
    }

    public void write(@Nullable WebsitePublicationRecoveryAction value, @NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        // The 0 or 1 flag is written before the action, in the order read expects. A mismatch here
        // would shift every later value that shares the same buffer.
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            WebsitePublicationRecoveryActionConverter.INSTANCE.writeValue(value, buf);
        }
    }

    // Used to create the shared INSTANCE.
    public FfiConverterOptionalWebsitePublicationRecoveryAction(int marker) {
    }
}
