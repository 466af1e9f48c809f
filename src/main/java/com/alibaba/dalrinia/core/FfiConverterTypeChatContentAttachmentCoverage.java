/*
 * Encodes ChatContentAttachmentCoverage constants as a single 4-byte integer equal to the ordinal
 * plus one, and decodes such integers back into constants. write and read are mirror images, and
 * every value has the fixed size 4, so allocationSize never inspects the value. The lift and lower
 * methods wrap these steps in RustBuffer.ByValue through FfiConverter.DefaultImpls helpers.
 * Because the wire number comes from ordinal(), reordering or inserting enum constants changes the
 * numbers that both sides must agree on.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatContentAttachmentCoverage implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatContentAttachmentCoverage INSTANCE = new FfiConverterTypeChatContentAttachmentCoverage(0);

    public FfiConverterTypeChatContentAttachmentCoverage() {
    }

    public FfiConverterTypeChatContentAttachmentCoverage(int i) {
    }

    @Override
    public ChatContentAttachmentCoverage lift(RustBuffer.ByValue value) {
        return (ChatContentAttachmentCoverage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentAttachmentCoverage) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatContentAttachmentCoverage) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast rejects any argument that is not a ChatContentAttachmentCoverage with
        // ClassCastException; the typed result is discarded and the constant 4 is returned.
        allocationSize((ChatContentAttachmentCoverage) value);
        return 4L;
    }

    @Override
    public ChatContentAttachmentCoverage liftFfi(Object value) {
        return (ChatContentAttachmentCoverage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatContentAttachmentCoverage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatContentAttachmentCoverage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // size is the number of bytes required to hold this value
    public long allocationSize(@NonNull ChatContentAttachmentCoverage value) {
        return 4L;
    }

    @NonNull
    public ChatContentAttachmentCoverage liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatContentAttachmentCoverage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatContentAttachmentCoverage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatContentAttachmentCoverage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatContentAttachmentCoverage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatContentAttachmentCoverage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public ChatContentAttachmentCoverage read(@NonNull ByteBuffer buf) {
        // variants are encoded as 1-based ordinals
        try {
            // Example: a stored 1 selects values()[0], the first constant. A stored 0 gives index
            // -1, and a number past the constant count overruns the array; both raise
            // ArrayIndexOutOfBoundsException, a subclass of the IndexOutOfBoundsException caught
            // below. Fewer than 4 remaining bytes makes getInt throw BufferUnderflowException,
            // which this catch does not handle.
            return ChatContentAttachmentCoverage.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException err) {
            String errMsg = "invalid enum value, something is very wrong!!";
            // The caught exception is passed along with the message, so its index detail is kept.
            ExceptionUtils2.fail(errMsg, err);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatContentAttachmentCoverage) value);
    }

    public void write(@NonNull ChatContentAttachmentCoverage value, @NonNull ByteBuffer buf) {
        // Example: the third constant has ordinal 2 and is written as 3, which read maps back
        // through 3 - 1.
        buf.putInt(value.ordinal() + 1);
    }
}
