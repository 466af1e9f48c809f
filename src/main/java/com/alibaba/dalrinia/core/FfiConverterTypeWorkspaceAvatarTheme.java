/*
 * Maps WorkspaceAvatarTheme constants to a 4-byte int on the native side, using the constant's
 * position plus one. read indexes values() with that number minus one, write emits ordinal + 1,
 * and allocationSize is always 4. Buffer-level lowering and lifting delegate to
 * FfiConverter.DefaultImpls with this converter. The Object overloads only cast before calling the
 * typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeWorkspaceAvatarTheme implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeWorkspaceAvatarTheme INSTANCE = new FfiConverterTypeWorkspaceAvatarTheme(0);

    public FfiConverterTypeWorkspaceAvatarTheme() {
    }

    @Override
    public WorkspaceAvatarTheme lift(RustBuffer.ByValue value) {
        return (WorkspaceAvatarTheme) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceAvatarTheme) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((WorkspaceAvatarTheme) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The typed result is ignored; each constant occupies exactly one int, so 4 is returned
        // directly.
        allocationSize((WorkspaceAvatarTheme) obj);
        return 4L;
    }

    @Override
    public WorkspaceAvatarTheme lift(Object obj) {
        // Passing anything other than a RustBuffer.ByValue throws ClassCastException at this cast.
        return (WorkspaceAvatarTheme) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public WorkspaceAvatarTheme liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WorkspaceAvatarTheme) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull WorkspaceAvatarTheme value) {
        return 4;
    }

    @NonNull
    public WorkspaceAvatarTheme liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WorkspaceAvatarTheme liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WorkspaceAvatarTheme workspaceAvatarTheme) {
        return lowerIntoRustBuffer(workspaceAvatarTheme);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WorkspaceAvatarTheme workspaceAvatarTheme) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, workspaceAvatarTheme);
    }

    @Override
    @NonNull
    public WorkspaceAvatarTheme read(@NonNull ByteBuffer byteBuffer) {
        // For example, 2 on the wire selects values()[1]. Out-of-range input such as 0 raises
        // ArrayIndexOutOfBoundsException, which the IndexOutOfBoundsException handler catches and
        // passes with a message to ExceptionUtils2.fail.
        try {
            // Enum values are 1-based on the wire.
            return WorkspaceAvatarTheme.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((WorkspaceAvatarTheme) obj);
    }

    public void write(@NonNull WorkspaceAvatarTheme type, @NonNull ByteBuffer byteBuffer) {
        // The +1 pairs with the -1 in read. Because the number comes from ordinal, inserting or
        // moving a constant shifts the values sent for every later constant.
        byteBuffer.putInt(type.ordinal() + 1);
    }

    public FfiConverterTypeWorkspaceAvatarTheme(int i) {
    }
}
