/*
 * Converts an optional WebsitePasswordSnapshot record to and from bytes for the Rust buffer
 * boundary. A leading 0 means null. A leading 1 is followed by the record, which
 * WebsiteRecordConverter2 encodes and decodes. Unlike the fixed-size optionals, the size grows
 * with the record, so allocationSize asks the record converter first. The lift and lower entry
 * points pass this converter to the shared FfiConverter default helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.WebsitePasswordSnapshot;

public final class FfiConverterOptionalWebsitePasswordSnapshot implements FfiConverterRustBuffer {
    public FfiConverterOptionalWebsitePasswordSnapshot() {
    }

    /**
     * Shared instance used by other converters and by callers. It has no fields, so sharing it
     * carries no per-call state.
     */
    @NonNull
    public static final FfiConverterOptionalWebsitePasswordSnapshot INSTANCE = new FfiConverterOptionalWebsitePasswordSnapshot(0);

    /**
     * The size follows from the record. For example, if the record converter reports 20 bytes, the
     * result is 21; null always gives 1.
     */
    public long allocationSize(@Nullable WebsitePasswordSnapshot value) {
        if (value == null) {
            return 1L;
        }
        // presence flag byte plus the record itself
        return WebsiteRecordConverter2.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public WebsitePasswordSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
        return (WebsitePasswordSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public WebsitePasswordSnapshot liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WebsitePasswordSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable WebsitePasswordSnapshot value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable WebsitePasswordSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public WebsitePasswordSnapshot read(@NonNull ByteBuffer buf) {
        // a leading 0 byte marks a null value
        if (buf.get() == 0) {
            return null;
        }
        // The record converter reads from the byte right after the flag, so the record's fields
        // must follow directly.
        return WebsiteRecordConverter2.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsitePasswordSnapshot) value);
    }

    @Override
    public WebsitePasswordSnapshot lift(RustBuffer.ByValue byValue) {
        return (WebsitePasswordSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (WebsitePasswordSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsitePasswordSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (WebsitePasswordSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePasswordSnapshot) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((WebsitePasswordSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WebsitePasswordSnapshot) value, buf);
    }

    /**
     * Writes 0 alone for null, or 1 then the record. This keeps the layout in step with read() and
     * with allocationSize.
     */
    public void write(@Nullable WebsitePasswordSnapshot value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            WebsiteRecordConverter2.INSTANCE.writeRecord(value, buf);
        }
    }

    /**
     * Ignores its argument. It is used to create INSTANCE.
     */
    public FfiConverterOptionalWebsitePasswordSnapshot(int i) {
    }
}
