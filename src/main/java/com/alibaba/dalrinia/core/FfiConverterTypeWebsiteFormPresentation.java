/*
 * Serializes WebsiteFormPresentation records in a fixed order. The phase is written first through
 * FfiConverterTypeWebsiteFormPhase, then four one-byte booleans (editable, showSubmit, canSubmit
 * and showValidationError), and last the optional recovery action through
 * NullableWebsiteFormRecoveryActionConverter. read rebuilds the record from those pieces in the
 * same order, and serializedSize has to agree with what writeTo puts. The lift and lower entry
 * points delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanByteReader;
import unnamed.BooleanFlagReader;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;
import unnamed.WebsiteFormPresentation;

public final class FfiConverterTypeWebsiteFormPresentation implements FfiConverter {
    /**
     * Shared instance of the converter; the class holds no fields, so the one object can be
     * reused.
     */
    @NonNull
    public static final FfiConverterTypeWebsiteFormPresentation INSTANCE = new FfiConverterTypeWebsiteFormPresentation(0);

    public FfiConverterTypeWebsiteFormPresentation() {
    }

    // Convert an FFI value to a native value
    @Override
    public WebsiteFormPresentation lift(RustBuffer.ByValue value) {
        return (WebsiteFormPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Convert a native value to an FFI value
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteFormPresentation) value);
    }

    // Write a native value to the buffer
    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((WebsiteFormPresentation) value, buf);
    }

    // Number of bytes the value takes in a buffer
    @Override
    public long allocationSize(Object value) {
        // The size varies with the recovery action, so it comes from serializedSize.
        return serializedSize((WebsiteFormPresentation) value);
    }

    @Override
    public WebsiteFormPresentation liftFfi(Object ffi) {
        return (WebsiteFormPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
    }

    @Override
    public WebsiteFormPresentation liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (WebsiteFormPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * The result is the size reported for the recovery action plus a fixed 8. For example, if
     * NullableWebsiteFormRecoveryActionConverter reports 5 bytes, the total is 13.
     */
    public long serializedSize(@NonNull WebsiteFormPresentation value) {
        FfiConverterTypeWebsiteFormPhase.INSTANCE.sizeOfEnum(value.phase);
        // Phase tag (4 bytes) plus four Boolean fields of one byte each
        return NullableWebsiteFormRecoveryActionConverter.INSTANCE.allocationSize(value.recoveryAction) + 8L;
    }

    @NonNull
    public WebsiteFormPresentation liftValue(@NonNull RustBuffer.ByValue value) {
        return (WebsiteFormPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsiteFormPresentation liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WebsiteFormPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteFormPresentation value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WebsiteFormPresentation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public WebsiteFormPresentation read(@NonNull ByteBuffer buf) {
        // One BooleanConverter reference is fetched once and passed to each of the four boolean
        // reads.
        BooleanConverter booleans;
        // Java evaluates constructor arguments from left to right, so the phase, the four booleans
        // and the recovery action are taken from the buffer in the order writeTo puts them. The
        // boolean helpers differ in argument order, with some taking the buffer first and some the
        // converter first, but each one reads the next flag.
        return new WebsiteFormPresentation(FfiConverterTypeWebsiteFormPhase.INSTANCE.read(buf),
                FfiReadBoolean.read(booleans = BooleanConverter.INSTANCE, buf),
                BooleanByteReader.read(buf, booleans), BooleanByteReader.read(buf, booleans),
                BooleanFlagReader.read(buf, booleans),
                NullableWebsiteFormRecoveryActionConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WebsiteFormPresentation) value);
    }

    public void writeTo(@NonNull WebsiteFormPresentation value, @NonNull ByteBuffer buf) {
        FfiConverterTypeWebsiteFormPhase.INSTANCE.writeEnum(value.phase, buf);
        // Each flag is stored as one byte, 1 for true and 0 for false. Their order must match the
        // positions at which read passes the four booleans to the constructor.
        buf.put((byte) (value.editable ? 1 : 0));
        buf.put((byte) (value.showSubmit ? 1 : 0));
        buf.put((byte) (value.canSubmit ? 1 : 0));
        buf.put((byte) (value.showValidationError ? 1 : 0));
        // The recovery action comes last, so its length, whatever the nullable converter writes,
        // does not shift any earlier field.
        NullableWebsiteFormRecoveryActionConverter.INSTANCE.write(value.recoveryAction, buf);
    }

    /**
     * Takes an int and ignores it; INSTANCE is built through this constructor.
     */
    public FfiConverterTypeWebsiteFormPresentation(int i) {
    }
}
