/*
 * Serializes WebsitePublicationPresentation records in a fixed order: action, settings, the
 * canEditAccess byte, message, the optional recovery action, the canSubmit byte and the busy byte.
 * Each nested part is handled by its own converter, and read builds the record by consuming the
 * same pieces in the same order. That order has to match in writeTo, read and serializedSize. The
 * lift and lower entry points delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanFlagReader;
import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;
import unnamed.WebsitePublicationPresentation;

public final class FfiConverterTypeWebsitePublicationPresentation implements FfiConverter {
    /**
     * Shared instance of the converter; the class keeps no state, so callers can reuse this
     * object.
     */
    @NonNull
    public static final FfiConverterTypeWebsitePublicationPresentation INSTANCE = new FfiConverterTypeWebsitePublicationPresentation(0);

    public FfiConverterTypeWebsitePublicationPresentation() {
    }

    // Convert an FFI value to a native value
    @Override
    public WebsitePublicationPresentation lift(RustBuffer.ByValue value) {
        return (WebsitePublicationPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Convert a native value to an FFI value
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationPresentation) value);
    }

    // Write a native value to the buffer
    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((WebsitePublicationPresentation) value, buf);
    }

    // Number of bytes the value takes in a buffer
    @Override
    public long allocationSize(Object value) {
        // The size depends on the message and recovery contents, so it comes from serializedSize.
        return serializedSize((WebsitePublicationPresentation) value);
    }

    @Override
    public WebsitePublicationPresentation liftFfi(Object ffi) {
        return (WebsitePublicationPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
    }

    @Override
    public WebsitePublicationPresentation liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (WebsitePublicationPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * The total is the message size plus 9, then the recovery size, then 2. For example, with a
     * message of 6 bytes and a recovery action of 1 byte, the result is 6 + 9 + 1 + 2 = 18.
     */
    public long serializedSize(@NonNull WebsitePublicationPresentation value) {
        FfiConverterTypeWebsitePublicationAction.INSTANCE.allocationSize(value.action);
        WebsitePublicationSettingsPresentationConverter.INSTANCE.sizeOfValue(value.settings);
        // Two enum tags of four bytes each plus one Boolean byte
        long withMessage = WebsitePresentationMessageConverter.INSTANCE.allocationSize(value.message) + 9L;
        long withRecovery = FfiConverterOptionalWebsitePublicationRecoveryAction.INSTANCE.calculateSize(value.recovery) + withMessage;
        // Two more Boolean fields
        return withRecovery + 2L;
    }

    @NonNull
    public WebsitePublicationPresentation liftValue(@NonNull RustBuffer.ByValue value) {
        return (WebsitePublicationPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsitePublicationPresentation liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WebsitePublicationPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsitePublicationPresentation value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WebsitePublicationPresentation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public WebsitePublicationPresentation read(@NonNull ByteBuffer buf) {
        // One BooleanConverter reference is shared by the three boolean reads.
        BooleanConverter booleans;
        // Constructor arguments are evaluated from left to right, so the buffer is consumed as
        // action, settings, canEditAccess, message, recovery, canSubmit and busy. The three
        // booleans sit at the third, sixth and seventh argument positions.
        return new WebsitePublicationPresentation(FfiConverterTypeWebsitePublicationAction.INSTANCE.read(buf),
                WebsitePublicationSettingsPresentationConverter.INSTANCE.read(buf),
                BooleanReader.read(booleans = BooleanConverter.INSTANCE, buf),
                WebsitePresentationMessageConverter.INSTANCE.read(buf),
                FfiConverterOptionalWebsitePublicationRecoveryAction.INSTANCE.read(buf),
                FfiReadBoolean.read(booleans, buf), BooleanFlagReader.read(buf, booleans));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WebsitePublicationPresentation) value);
    }

    public void writeTo(@NonNull WebsitePublicationPresentation value, @NonNull ByteBuffer buf) {
        // The write order must mirror the argument order in read; any mismatch would make every
        // later field decode from the wrong bytes.
        FfiConverterTypeWebsitePublicationAction.INSTANCE.write(value.action, buf);
        WebsitePublicationSettingsPresentationConverter.INSTANCE.writeValue(value.settings, buf);
        // canEditAccess sits between settings and message rather than next to the other two flags.
        // Moving it would shift every field written after it.
        buf.put((byte) (value.canEditAccess ? 1 : 0));
        WebsitePresentationMessageConverter.INSTANCE.write(value.message, buf);
        FfiConverterOptionalWebsitePublicationRecoveryAction.INSTANCE.write(value.recovery, buf);
        buf.put((byte) (value.canSubmit ? 1 : 0));
        // busy is the final byte, stored as 1 for true and 0 for false.
        buf.put((byte) (value.busy ? 1 : 0));
    }

    /**
     * Takes an int and ignores it; INSTANCE is built through this constructor.
     */
    public FfiConverterTypeWebsitePublicationPresentation(int i) {
    }
}
