/*
 * Converts ChatPermissionOutcome enum values to and from a 4-byte integer tag in a ByteBuffer.
 * write stores the ordinal plus one, and read subtracts one and indexes values(), so reordering or
 * inserting constants changes the tag each value is written as. Conversions to and from
 * RustBuffer.ByValue are delegated to FfiConverter.DefaultImpls, with this converter passed in.
 * allocationSize and sizeOf report the fixed 4 bytes of the tag.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatPermissionOutcomeConverter implements FfiConverter {
    /**
     * Shared instance; the class keeps no fields, so one object can serve every call.
     */
    @NonNull
    public static final ChatPermissionOutcomeConverter INSTANCE = new ChatPermissionOutcomeConverter(0);

    public ChatPermissionOutcomeConverter() {
    }

    @Override
    public ChatPermissionOutcome lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPermissionOutcome) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatPermissionOutcome) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size is always the fixed 4, but this call still rejects bad input: the cast throws
        // ClassCastException for a non-ChatPermissionOutcome argument, and sizeOf's getClass
        // throws NullPointerException on null.
        sizeOf((ChatPermissionOutcome) obj);
        return 4L;
    }

    @Override
    public ChatPermissionOutcome liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatPermissionOutcome liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull ChatPermissionOutcome chatPermissionOutcome) {
        chatPermissionOutcome.getClass();
        return 4;
    }

    @NonNull
    public ChatPermissionOutcome liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatPermissionOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatPermissionOutcome liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (ChatPermissionOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatPermissionOutcome chatPermissionOutcome) {
        return lowerToRustBuffer((Object) chatPermissionOutcome);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ChatPermissionOutcome chatPermissionOutcome) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatPermissionOutcome);
    }

    @Override
    @NonNull
    public ChatPermissionOutcome read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Example: a stored tag of 1 maps to values()[0], the first declared constant. A tag
            // of 0 gives index -1, and a tag above the constant count runs past the end; both
            // raise ArrayIndexOutOfBoundsException, which the catch below handles, passing the
            // caught exception along to ExceptionUtils2.throwAsRuntime.
            return ChatPermissionOutcome.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer(obj);
    }

    public void write(@NonNull ChatPermissionOutcome chatPermissionOutcome, @NonNull ByteBuffer byteBuffer) {
        chatPermissionOutcome.getClass();
        byteBuffer.getClass();
        // Variants are encoded as 1-based ordinals.
        byteBuffer.putInt(chatPermissionOutcome.ordinal() + 1);
    }

    public ChatPermissionOutcomeConverter(int i) {
    }
}
