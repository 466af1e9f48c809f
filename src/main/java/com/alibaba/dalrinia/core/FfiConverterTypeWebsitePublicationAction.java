package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

/**
 * Converts the WebsitePublicationAction enum to and from a single 4-byte int tag equal to ordinal
 * + 1. Decoding subtracts 1 and indexes values(), so the tag order follows the constant order of
 * the enum. The lift and lower entry points give this converter to the FfiConverter default
 * helpers, which call read, write and allocationSize.
 */
public final class FfiConverterTypeWebsitePublicationAction implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeWebsitePublicationAction INSTANCE = new FfiConverterTypeWebsitePublicationAction(0);

    public FfiConverterTypeWebsitePublicationAction() {
    }

    @Override
    public WebsitePublicationAction lift(RustBuffer.ByValue value) {
        return (WebsitePublicationAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationAction) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WebsitePublicationAction) value, buf);
    }

    /**
     * Returns 4 whatever the typed call gives, since every constant is encoded in one int.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((WebsitePublicationAction) value);
        return 4L;
    }

    @Override
    public Object liftObject(Object value) {
        return (WebsitePublicationAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsitePublicationAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsitePublicationAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsitePublicationAction liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public WebsitePublicationAction liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsitePublicationAction value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerWithHelper(@NonNull WebsitePublicationAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * The value does not affect the size; only the tag is written.
     */
    public long allocationSize(@NonNull WebsitePublicationAction value) {
        return 4L;
    }

    @Override
    @NonNull
    public WebsitePublicationAction read(@NonNull ByteBuffer bytebuf) {
        try {
            // Tag 3, for example, selects values()[2]. An out-of-range tag such as 0 fails the
            // array lookup and is turned into a runtime failure by the catch.
            return WebsitePublicationAction.values()[bytebuf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsitePublicationAction) value);
    }

    public void write(@NonNull WebsitePublicationAction value, @NonNull ByteBuffer buf) {
        // Tags start at 1, which keeps them paired with the -1 in read.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeWebsitePublicationAction(int i) {
    }
}
