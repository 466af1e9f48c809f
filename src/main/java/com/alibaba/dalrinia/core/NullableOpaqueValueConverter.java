/*
 * Encodes an optional ToolAction as a one-byte presence flag followed, when present, by the bytes
 * that ChatPermissionContentConverter.INSTANCE produces for it. writeValue and read follow that
 * layout. getAllocationSize adds the flag byte to whatever the inner converter reports, so the
 * size varies with the value. The lift and lower entry points pass RustBuffer values, with this
 * converter, to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableOpaqueValueConverter implements FfiConverter {
    @NonNull
    public static final NullableOpaqueValueConverter INSTANCE = new NullableOpaqueValueConverter();

    public NullableOpaqueValueConverter() {}

    @Override
    public ToolAction lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        writeValue((ToolAction) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Returns getAllocationSize directly, so null reports 1 and a present value reports the
        // inner size plus 1.
        return getAllocationSize((ToolAction) o);
    }

    @Override
    public ToolAction lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ToolAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long getAllocationSize(@Nullable ToolAction toolAction) {
        if (toolAction == null) {
            // A null ToolAction is written as the 0 flag alone, which takes 1 byte.
            return 1L;
        }
        // The inner size varies with the value, so the flag byte is added to it: an inner size of
        // 12 gives a total of 13.
        return ChatPermissionContentConverter.INSTANCE.allocationSize(toolAction) + 1;
    }

    @Nullable
    public ToolAction liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ToolAction liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable ToolAction toolAction) {
        return lowerIntoRustBuffer(toolAction);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferAlt(@Nullable ToolAction toolAction) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, toolAction);
    }

    @Override
    @Nullable
    public ToolAction read(@NonNull ByteBuffer byteBuffer) {
        // A flag of 0 returns null without consuming anything further; any other byte treats the
        // rest as a ToolAction.
        if (byteBuffer.get() == 0) {
            return null;
        }
        // Reads the value with the same converter that writeValue used, starting just after the
        // flag.
        return ChatPermissionContentConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer(o);
    }

    public void writeValue(@Nullable ToolAction toolAction, @NonNull ByteBuffer byteBuffer) {
        if (toolAction == null) {
            // Writes only the flag for null, matching the size of 1 that getAllocationSize reports
            // for that case.
            byteBuffer.put((byte) 0);
        } else {
            // The flag comes before the value so that read can decide from the first byte whether
            // an inner value follows.
            byteBuffer.put((byte) 1);
            ChatPermissionContentConverter.INSTANCE.write(toolAction, byteBuffer);
        }
    }

    public NullableOpaqueValueConverter(int i) {}
}
