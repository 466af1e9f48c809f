/*
 * Encodes ChatPageSource constants as a single 4-byte int equal to the ordinal plus one, and
 * decodes them by subtracting one and indexing values(). Buffer-level lifting and lowering pass
 * this converter to FfiConverter.DefaultImpls. The overloads taking Object cast first and then
 * join the typed path. INSTANCE is a shared, stateless object.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;

public final class FfiConverterChatPageSource implements FfiConverter {

    @NonNull
    public static final FfiConverterChatPageSource INSTANCE = new FfiConverterChatPageSource();

    public FfiConverterChatPageSource() {
    }

    @Override
    public ChatPageSource lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPageSource) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatPageSource) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((ChatPageSource) obj);
    }

    @Override
    public ChatPageSource liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatPageSource liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The constant chosen does not matter here: every value takes one 4-byte int.
     */
    public long sizeOf(@NonNull ChatPageSource chatPageSource) {
        chatPageSource.getClass();
        return 4L;
    }

    @NonNull
    public ChatPageSource liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatPageSource liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatPageSource chatPageSource) {
        return lowerToRustBuffer(chatPageSource);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatPageSource chatPageSource) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatPageSource);
    }

    @Override
    @NonNull
    public ChatPageSource read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // If there are three constants, wire values 1 to 3 map to indexes 0 to 2. A 4 or a 0 falls
        // outside the array and lands in the catch block.
        try {
            // Enum values are encoded as 1-based ordinals
            return ChatPageSource.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Any out-of-range number ends in a runtime exception with this message instead of a
            // default constant.
            ExceptionHelper.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatPageSource) obj);
    }

    public void write(@NonNull ChatPageSource chatPageSource, @NonNull ByteBuffer byteBuffer) {
        chatPageSource.getClass();
        byteBuffer.getClass();
        // Writing ordinal + 1 keeps 0 off the wire for valid values, which is why read undoes it
        // with - 1.
        byteBuffer.putInt(chatPageSource.ordinal() + 1);
    }

    public FfiConverterChatPageSource(int i) {
    }
}
