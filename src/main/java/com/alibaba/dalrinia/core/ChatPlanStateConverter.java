/*
 * Maps ChatPlanState constants to a 4-byte integer on the wire and back, using the constant's
 * position in the enum plus one. Both size methods report 4 bytes whatever the value. The lift and
 * lower entry points go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatPlanStateConverter implements FfiConverter {

    @NonNull
    public static final ChatPlanStateConverter INSTANCE = new ChatPlanStateConverter(0);

    public ChatPlanStateConverter() {
    }

    public ChatPlanStateConverter(int marker) {
    }

    @Override
    public ChatPlanState lift(RustBuffer.ByValue value) {
        return (ChatPlanState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPlanState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatPlanState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The value does not affect the size, since each constant occupies one int.
        sizeOf((ChatPlanState) value);
        return 4L;
    }

    @Override
    public ChatPlanState liftFfi(Object value) {
        return (ChatPlanState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatPlanState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatPlanState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ChatPlanState value) {
        return 4L;
    }

    @NonNull
    public ChatPlanState liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatPlanState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatPlanState liftFromBufferValue(@NonNull RustBuffer.ByValue value) {
        return (ChatPlanState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ChatPlanState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRawValue(@NonNull ChatPlanState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatPlanState read(@NonNull ByteBuffer buf) {
        try {
            // enum values are 1-based on the wire
            return ChatPlanState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Rethrows the failure as a runtime exception with the index error attached. The null
            // return is reached only if that helper comes back without throwing.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatPlanState) value);
    }

    public void write(@NonNull ChatPlanState value, @NonNull ByteBuffer buf) {
        // This is the inverse of read: the first constant is written as 1 and the third as 3.
        buf.putInt(value.ordinal() + 1);
    }
}
