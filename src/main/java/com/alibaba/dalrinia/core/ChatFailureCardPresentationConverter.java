/*
 * Converts ChatFailureCardPresentation values to and from a four-byte integer for the
 * foreign-function boundary, one-based by ordinal. The lift and lower methods go through
 * FfiConverter.DefaultImpls helpers, which are handed this converter, while read and write form
 * the byte-level pair. The class holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatFailureCardPresentationConverter implements FfiConverter {

    /**
     * Built with the int-marker constructor, which does nothing, like the no-argument one.
     */
    @NonNull
    public static final ChatFailureCardPresentationConverter instance = new ChatFailureCardPresentationConverter(0);

    public ChatFailureCardPresentationConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rbuf) {
        return (ChatFailureCardPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFailureCardPresentation) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((ChatFailureCardPresentation) value, buffer);
    }

    @Override
    @NonNull
    public ChatFailureCardPresentation read(@NonNull ByteBuffer buffer) {
        try {
            // Subtracting 1 turns the wire value into an array index, so a stored 3 yields
            // values()[2], the third constant. Any value outside 1 to the constant count raises
            // IndexOutOfBoundsException, which is handed to ExceptionUtils2.throwAsRuntime.
            return ChatFailureCardPresentation.values()[buffer.getInt() - 1];
        } catch (java.lang.IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public void write(@NonNull ChatFailureCardPresentation value, @NonNull ByteBuffer buffer) {
        // Adds 1 to match the subtraction in read; writing the bare ordinal would make read return
        // the previous constant, or fail on the first one.
        buffer.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((ChatFailureCardPresentation) value);
        // The reserved space never depends on the value: it is four bytes for the int written by
        // write.
        return 4L;
    }

    public long sizeOf(@NonNull ChatFailureCardPresentation value) {
        // Add a constant 4 byte for the integer used to differentiate the enum variant.
        return 4L;
    }

    @NonNull
    public ChatFailureCardPresentation liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public Object liftFfi(Object rbuf) {
        return (ChatFailureCardPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatFailureCardPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ChatFailureCardPresentation liftLegacy(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatFailureCardPresentation value) {
        // lowerValue and lower route through lowerToRustBuffer, while lowerToBuffer calls the
        // helper directly; all three end in the same lowerIntoRustBuffer call.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatFailureCardPresentation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatFailureCardPresentation) value);
    }

    public ChatFailureCardPresentationConverter(int marker) {
    }
}
