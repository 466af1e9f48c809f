/*
 * Turns ChatConnectionState constants into a 4-byte int and back for the RustBuffer path.
 * writeValue stores the ordinal plus one and read subtracts the one before indexing values(), so
 * both must agree on that offset. Lift and lower calls cast and delegate to
 * FfiConverter.DefaultImpls, which uses read, write and allocationSize from this class.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatConnectionStateConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatConnectionStateConverter INSTANCE = new ChatConnectionStateConverter(0);

    public ChatConnectionStateConverter() {}

    @Override
    public ChatConnectionState lift(RustBuffer.ByValue value) {
        return (ChatConnectionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatConnectionState) value);
    }

    @Override
    public void write(Object value, ByteBuffer bb) {
        writeValue((ChatConnectionState) value, bb);
    }

    @Override
    public long allocationSize(Object value) {
        computeSize((ChatConnectionState) value);
        // Constant size of 4 bytes, the same for every state, because only one int is ever written
        // per value.
        return 4L;
    }

    @Override
    public ChatConnectionState liftFfi(Object rbuf) {
        return (ChatConnectionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public ChatConnectionState liftFromRustBuffer(RustBuffer.ByValue liftFromRustBuffer) {
        return (ChatConnectionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromRustBuffer);
    }

    public long computeSize(@NonNull ChatConnectionState computeSize) {
        return 4L;
    }

    @NonNull
    public ChatConnectionState liftFromBuffer(@NonNull RustBuffer.ByValue liftFromBuffer) {
        return (ChatConnectionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBuffer);
    }

    @NonNull
    public ChatConnectionState liftFromBufferChecked(@NonNull RustBuffer.ByValue liftFromBufferChecked) {
        return (ChatConnectionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, liftFromBufferChecked);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatConnectionState lowerToBuffer) {
        return lowerToRustBuffer(lowerToBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferChecked(@NonNull ChatConnectionState lowerToBufferChecked) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, lowerToBufferChecked);
    }

    @Override
    @NonNull
    public ChatConnectionState read(@NonNull ByteBuffer buffer) {
        // Values on the wire are 1-based ordinals.
        try {
            // Example: a wire int of 3 selects values()[2], the third state. Values of 0 or below,
            // or past the last constant, index outside the array and reach the catch. A short
            // buffer instead fails inside getInt with BufferUnderflowException, which is not
            // caught here.
            return ChatConnectionState.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatConnectionState) value);
    }

    public void writeValue(@NonNull ChatConnectionState value, @NonNull ByteBuffer buffer) {
        // Writes ordinal plus one, so the first state goes out as 1; changing the order of
        // constants in ChatConnectionState changes these numbers.
        buffer.putInt(value.ordinal() + 1);
    }

    public ChatConnectionStateConverter(int i) {}
}
