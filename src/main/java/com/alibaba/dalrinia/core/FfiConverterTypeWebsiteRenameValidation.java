/*
 * Turns WebsiteRenameValidation constants into a single 4-byte integer of ordinal plus one and
 * turns such integers back into constants. write and read must stay exact inverses, and
 * allocationSize always answers 4 because no constant carries a payload. The lift and lower
 * methods reach RustBuffer.ByValue by passing this converter to FfiConverter.DefaultImpls helpers.
 * The wire number depends on declaration order, so the enum's constant order must match what the
 * other side expects.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeWebsiteRenameValidation implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeWebsiteRenameValidation INSTANCE = new FfiConverterTypeWebsiteRenameValidation(0);

    public FfiConverterTypeWebsiteRenameValidation() {
    }

    public FfiConverterTypeWebsiteRenameValidation(int i) {
    }

    @Override
    public WebsiteRenameValidation lift(RustBuffer.ByValue value) {
        return (WebsiteRenameValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteRenameValidation) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WebsiteRenameValidation) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast is the only effect of the typed call: a wrong type raises ClassCastException,
        // and the returned size is always 4.
        allocationSize((WebsiteRenameValidation) value);
        return 4L;
    }

    @Override
    public WebsiteRenameValidation liftFfi(Object value) {
        return (WebsiteRenameValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsiteRenameValidation liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsiteRenameValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // size is the number of bytes required to hold this value
    public long allocationSize(@NonNull WebsiteRenameValidation value) {
        return 4L;
    }

    @NonNull
    public WebsiteRenameValidation liftValue(@NonNull RustBuffer.ByValue value) {
        return (WebsiteRenameValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsiteRenameValidation liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (WebsiteRenameValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteRenameValidation value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull WebsiteRenameValidation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public WebsiteRenameValidation read(@NonNull ByteBuffer buf) {
        // variants are encoded as 1-based ordinals
        try {
            // Example: a stored 4 reads values()[3], the fourth constant, if it exists. A number
            // that points before the first or past the last constant throws an index exception,
            // which is handled below; running out of bytes throws BufferUnderflowException from
            // getInt, which is not handled here.
            return WebsiteRenameValidation.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException err) {
            String errMsg = "invalid enum value, something is very wrong!!";
            // The caught exception is forwarded together with the message.
            ExceptionUtils2.fail(errMsg, err);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WebsiteRenameValidation) value);
    }

    public void write(@NonNull WebsiteRenameValidation value, @NonNull ByteBuffer buf) {
        // Example: ordinal 1, the second constant, goes out as 2.
        buf.putInt(value.ordinal() + 1);
    }
}
