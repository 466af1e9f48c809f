/*
 * Maps ChatComposerAttachmentRecoveryAction constants to and from a single 4-byte integer for the
 * FFI layer. The typed read and writeAction methods hold the actual encoding. Every lift and lower
 * variant delegates to FfiConverter.DefaultImpls, passing this converter in, so they all share
 * that encoding.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatComposerAttachmentRecoveryActionConverter implements FfiConverter {
    @NonNull
    public static final ChatComposerAttachmentRecoveryActionConverter INSTANCE = new ChatComposerAttachmentRecoveryActionConverter(0);

    public ChatComposerAttachmentRecoveryActionConverter() {
    }

    @Override
    public ChatComposerAttachmentRecoveryAction lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ChatComposerAttachmentRecoveryAction liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    /**
     * The typed overload is called only for its null check. The size is the constant 4 because
     * every constant is stored as one int.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((ChatComposerAttachmentRecoveryAction) value);
        return 4L;
    }

    @Override
    public ChatComposerAttachmentRecoveryAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatComposerAttachmentRecoveryAction) value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerAttachmentRecoveryAction) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeAction((ChatComposerAttachmentRecoveryAction) value, buffer);
    }

    public long allocationSize(@NonNull ChatComposerAttachmentRecoveryAction action) {
        // getClass() dereferences the argument, so a null action fails with NullPointerException
        // before any size is reported.
        action.getClass();
        return 4L;
    }

    @NonNull
    public ChatComposerAttachmentRecoveryAction liftAction(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public ChatComposerAttachmentRecoveryAction liftActionDirect(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerAction(@NonNull ChatComposerAttachmentRecoveryAction action) {
        return lowerToRustBuffer((Object) action);
    }

    @NonNull
    public RustBuffer.ByValue lowerActionDirect(@NonNull ChatComposerAttachmentRecoveryAction action) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, action);
    }

    @Override
    @NonNull
    public ChatComposerAttachmentRecoveryAction read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // A stored 1 maps to index 0, the first constant. A stored 0, a negative value or any
        // value above the number of constants falls outside values() and raises
        // ArrayIndexOutOfBoundsException, which is caught here.
        try {
            // enum values are encoded 1-based
            return ChatComposerAttachmentRecoveryAction.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The null return is reached only if this helper returns instead of throwing.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public void writeAction(@NonNull ChatComposerAttachmentRecoveryAction action, @NonNull ByteBuffer buffer) {
        action.getClass();
        buffer.getClass();
        // Shifting the ordinal up by one keeps this side in step with read: for example, ordinal 2
        // is written as 3 and read back as values()[2]. Reordering the enum constants changes the
        // numbers that both sides use.
        buffer.putInt(action.ordinal() + 1);
    }

    /**
     * INSTANCE is built through this constructor, and the int argument is ignored.
     */
    public ChatComposerAttachmentRecoveryActionConverter(int i) {
    }
}
