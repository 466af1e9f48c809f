/*
 * Converts one enum type to and from the bytes passed across the native boundary. Each constant
 * travels as a single 4-byte int holding its ordinal plus one. The lift and lower entry points all
 * go through FfiConverter.DefaultImpls with this converter, which supplies the byte-level read,
 * write and allocationSize. The class holds no state, so the shared INSTANCE can serve every
 * caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatContentSyncState implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatContentSyncState INSTANCE = new FfiConverterTypeChatContentSyncState(0);

    public FfiConverterTypeChatContentSyncState() {
    }

    @Override
    public ChatContentSyncState lift(RustBuffer.ByValue value) {
        return (ChatContentSyncState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this, (ChatContentSyncState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatContentSyncState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast rejects a value of another type with a ClassCastException. The result never
        // depends on the value, because every constant takes the same 4-byte int.
        allocationSizeOf((ChatContentSyncState) value);
        return 4L;
    }

    @Override
    public ChatContentSyncState liftFfi(Object rbuf) {
        return (ChatContentSyncState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public ChatContentSyncState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatContentSyncState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOf(@NonNull ChatContentSyncState value) {
        return 4L;
    }

    @NonNull
    public ChatContentSyncState liftRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatContentSyncState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatContentSyncState liftRustBufferRaw(@NonNull RustBuffer.ByValue buf) {
        return (ChatContentSyncState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull ChatContentSyncState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBufferRaw(@NonNull ChatContentSyncState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // Variants are encoded as 1-based ordinals
    @Override
    @NonNull
    public ChatContentSyncState read(@NonNull ByteBuffer buf) {
        // Tag 1 maps to values()[0] and tag 3 to values()[2]. A tag of 0 gives index -1, which
        // also raises the caught exception, as does any tag above the number of constants.
        int value = buf.getInt();
        try {
            return ChatContentSyncState.values()[value - 1];
        } catch (IndexOutOfBoundsException e) {
            // The array exception is handed on as the cause. The null return is reached only if
            // this call returns normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatContentSyncState) value);
    }

    public void write(@NonNull ChatContentSyncState value, @NonNull ByteBuffer buf) {
        // The wire value follows declaration order, so inserting or reordering constants changes
        // what each existing tag decodes to.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this overload.
     */
    public FfiConverterTypeChatContentSyncState(int i) {
    }
}
