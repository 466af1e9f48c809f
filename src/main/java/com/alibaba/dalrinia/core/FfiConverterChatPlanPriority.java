/*
 * Encodes ChatPlanPriority as a 4-byte int holding the constant's ordinal plus one, and decodes it
 * by indexing values() with that int minus one. Every value takes exactly 4 bytes, so sizeOf and
 * allocationSize return a constant after a null check. The lift and lower overloads only cast
 * their argument and route through FfiConverter.DefaultImpls, which leaves read and write as the
 * only places that define the encoding.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterChatPlanPriority implements FfiConverter {
    @NonNull
    public static final FfiConverterChatPlanPriority INSTANCE = new FfiConverterChatPlanPriority(0);

    public FfiConverterChatPlanPriority() {
    }

    @Override
    public ChatPlanPriority lift(RustBuffer.ByValue value) {
        return (ChatPlanPriority) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPlanPriority) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatPlanPriority) value, buf);
    }

    /**
     * sizeOf runs here only to reject a null value; the 4 is returned directly.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((ChatPlanPriority) value);
        return 4L;
    }

    @Override
    public ChatPlanPriority liftFfi(Object value) {
        return (ChatPlanPriority) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatPlanPriority liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatPlanPriority) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOf(@NonNull ChatPlanPriority value) {
        Objects.requireNonNull(value);
        return 4L;
    }

    @NonNull
    public ChatPlanPriority liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ChatPlanPriority liftBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatPlanPriority obj) {
        return lowerToRustBuffer(obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerBufferAlt(@NonNull ChatPlanPriority obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public ChatPlanPriority read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        try {
            return ChatPlanPriority.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatPlanPriority) value);
    }

    public void write(@NonNull ChatPlanPriority value, @NonNull ByteBuffer buf) {
        // Enum variants are encoded as 1-based ordinals.
        // Ordinals follow declaration order, so reordering or inserting constants changes the
        // number written, and the other side must agree.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * Used to build INSTANCE; the int argument is never read.
     */
    public FfiConverterChatPlanPriority(int i) {
    }
}
