/*
 * Encodes and decodes a WebsiteFailure that may be null, as one flag byte followed, when the value
 * is present, by the encoding produced by FfiConverterWebsiteFailure. read and write define that
 * layout, and allocationSize must agree with what write emits so a buffer can be sized before it
 * is filled. The typed overloads take a WebsiteFailure, while the Object overrides cast their
 * argument and forward to them. The lift and lower methods do not touch bytes themselves; they
 * hand this converter to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalWebsiteFailure implements FfiConverter {

    /**
     * The class has no instance fields, so this one shared instance can serve every caller.
     */
    @NonNull
    public static final FfiConverterOptionalWebsiteFailure INSTANCE = new FfiConverterOptionalWebsiteFailure(0);

    public FfiConverterOptionalWebsiteFailure() {
    }

    @Override
    public WebsiteFailure lift(RustBuffer.ByValue value) {
        return (WebsiteFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((WebsiteFailure) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((WebsiteFailure) obj);
    }

    @Override
    public WebsiteFailure liftFfi(Object obj) {
        return (WebsiteFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public WebsiteFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsiteFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Null needs only the single 0 flag byte that write emits, so the result is 1; any non-null
     * value gets one fixed total, whatever its contents.
     */
    public long allocationSize(@Nullable WebsiteFailure websiteFailure) {
        if (websiteFailure == null) {
            return 1L;
        }
        // presence flag plus the fixed-size failure encoding
        return 5L;
    }

    @Nullable
    public WebsiteFailure liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public WebsiteFailure liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable WebsiteFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBoxed(@Nullable WebsiteFailure obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @Nullable
    public WebsiteFailure read(@NonNull ByteBuffer buf) {
        // Any nonzero flag counts as present, not only the 1 that write emits. The flag byte is
        // consumed either way, so the nested read starts right after it. An exhausted buffer makes
        // get throw BufferUnderflowException.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterWebsiteFailure.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((WebsiteFailure) obj);
    }

    public void write(@Nullable WebsiteFailure websiteFailure, @NonNull ByteBuffer buf) {
        if (websiteFailure == null) {
            buf.put((byte) 0);
            return;
        }
        // Flag 1 marks presence. For example, a non-null value becomes the byte 1 followed by the
        // nested encoding, while null becomes the single byte 0.
        buf.put((byte) 1);
        FfiConverterWebsiteFailure.INSTANCE.write(websiteFailure, buf);
    }

    public FfiConverterOptionalWebsiteFailure(int i) {
    }
}
