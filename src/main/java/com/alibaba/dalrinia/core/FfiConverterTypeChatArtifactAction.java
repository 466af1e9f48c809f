/*
 * Converts the ChatArtifactAction enum to and from a fixed 4-byte integer tag. write stores
 * ordinal + 1, and read subtracts 1 before indexing values(), so each tag starts at 1. The lift
 * and lower methods all hand this converter to the FfiConverter default helpers, which use read,
 * write and allocationSize. Reordering or inserting enum constants changes the tags, so both sides
 * of the buffer must agree on the constant order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatArtifactAction implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatArtifactAction INSTANCE = new FfiConverterTypeChatArtifactAction(0);

    public FfiConverterTypeChatArtifactAction() {
    }

    @Override
    public ChatArtifactAction lift(RustBuffer.ByValue value) {
        return (ChatArtifactAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactAction) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatArtifactAction) value, buf);
    }

    /**
     * The typed call's result is discarded, but the answer is the same: every constant takes one
     * 4-byte int.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((ChatArtifactAction) value);
        return 4L;
    }

    @Override
    public Object liftObject(Object value) {
        return (ChatArtifactAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatArtifactAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatArtifactAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatArtifactAction liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatArtifactAction liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatArtifactAction value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerWithHelper(@NonNull ChatArtifactAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * Does not depend on the value, since each constant is written as a single int.
     */
    public long allocationSize(@NonNull ChatArtifactAction value) {
        return 4L;
    }

    @Override
    @NonNull
    public ChatArtifactAction read(@NonNull ByteBuffer bytebuf) {
        try {
            // Tag 1 maps to values()[0]. A tag of 0 gives index -1, and a tag past the last
            // constant gives an index out of range; both raise ArrayIndexOutOfBoundsException,
            // which this catch turns into a runtime failure.
            return ChatArtifactAction.values()[bytebuf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatArtifactAction) value);
    }

    public void write(@NonNull ChatArtifactAction value, @NonNull ByteBuffer buf) {
        // The +1 keeps tags 1-based, matching the -1 in read.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeChatArtifactAction(int i) {
    }
}
