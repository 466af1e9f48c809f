/*
 * Maps one enum type to a 4-byte int for crossing the native boundary: the constant's ordinal plus
 * one on the way out, an index into values() after subtracting one on the way in. Every lift and
 * lower path ends in FfiConverter.DefaultImpls with this converter, which uses read, write and
 * allocationSize for the encoding itself. The class is stateless and used through INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatPermissionGrantDuration implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatPermissionGrantDuration INSTANCE = new FfiConverterTypeChatPermissionGrantDuration(0);

    public FfiConverterTypeChatPermissionGrantDuration() {
    }

    @Override
    public ChatPermissionGrantDuration lift(RustBuffer.ByValue value) {
        return (ChatPermissionGrantDuration) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this, (ChatPermissionGrantDuration) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatPermissionGrantDuration) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast enforces the value's type. The size is always 4 bytes, because the encoding is
        // one int regardless of which constant is passed.
        allocationSizeOf((ChatPermissionGrantDuration) value);
        return 4L;
    }

    @Override
    public ChatPermissionGrantDuration liftFfi(Object rbuf) {
        return (ChatPermissionGrantDuration) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public ChatPermissionGrantDuration liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatPermissionGrantDuration) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOf(@NonNull ChatPermissionGrantDuration value) {
        return 4L;
    }

    @NonNull
    public ChatPermissionGrantDuration liftRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatPermissionGrantDuration) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatPermissionGrantDuration liftRustBufferRaw(@NonNull RustBuffer.ByValue buf) {
        return (ChatPermissionGrantDuration) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull ChatPermissionGrantDuration value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBufferRaw(@NonNull ChatPermissionGrantDuration value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // Variants are encoded as 1-based ordinals
    @Override
    @NonNull
    public ChatPermissionGrantDuration read(@NonNull ByteBuffer buf) {
        // The int is 1-based: 1 decodes to the first constant, 4 to the fourth. A zero or negative
        // tag gives a negative index, and a tag past the last constant overruns the array; both
        // are caught.
        int value = buf.getInt();
        try {
            return ChatPermissionGrantDuration.values()[value - 1];
        } catch (IndexOutOfBoundsException e) {
            // The index exception is passed as the cause. The null return is reached only if this
            // helper does not throw.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatPermissionGrantDuration) value);
    }

    public void write(@NonNull ChatPermissionGrantDuration value, @NonNull ByteBuffer buf) {
        // The encoding depends on declaration order, so adding a constant anywhere but the end
        // shifts the tags of those after it.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * The int argument is ignored; it exists only so INSTANCE can use a separate constructor.
     */
    public FfiConverterTypeChatPermissionGrantDuration(int i) {
    }
}
