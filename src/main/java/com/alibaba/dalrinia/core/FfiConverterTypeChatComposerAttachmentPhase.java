/*
 * Maps each ChatComposerAttachmentPhase to a 4-byte int tag and back. writeEnum stores ordinal +
 * 1, and read subtracts 1 to index values(). The numbering follows declaration order, so adding a
 * constant anywhere but the end moves the tags of every constant after it. The lift and lower
 * members pass RustBuffer values through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatComposerAttachmentPhase implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatComposerAttachmentPhase INSTANCE = new FfiConverterTypeChatComposerAttachmentPhase(0);

    public FfiConverterTypeChatComposerAttachmentPhase() {
    }

    @Override
    public ChatComposerAttachmentPhase lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerAttachmentPhase) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeEnum((ChatComposerAttachmentPhase) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The returned size is fixed at 4 whatever the constant. The sizeOfEnum call only makes a
        // null argument fail with NullPointerException.
        sizeOfEnum((ChatComposerAttachmentPhase) obj);
        return 4L;
    }

    @Override
    public ChatComposerAttachmentPhase liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOfEnum(@NonNull ChatComposerAttachmentPhase chatComposerAttachmentPhase) {
        // getClass() is used only to reject null.
        chatComposerAttachmentPhase.getClass();
        return 4;
    }

    @NonNull
    public ChatComposerAttachmentPhase liftTyped(@NonNull RustBuffer.ByValue bv) {
        return (ChatComposerAttachmentPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public ChatComposerAttachmentPhase liftTypedRaw(@NonNull RustBuffer.ByValue bv) {
        return (ChatComposerAttachmentPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull ChatComposerAttachmentPhase chatComposerAttachmentPhase) {
        return lowerToRustBuffer(chatComposerAttachmentPhase);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedRaw(@NonNull ChatComposerAttachmentPhase chatComposerAttachmentPhase) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatComposerAttachmentPhase);
    }

    @Override
    @NonNull
    public ChatComposerAttachmentPhase read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // A stored value of 1 yields the first constant. 0 would give index -1 and throw. So
            // would any value greater than the number of constants, and the catch below handles
            // both cases.
            return ChatComposerAttachmentPhase.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range exception goes to throwAsRuntime as the cause. The return of null
            // comes after that call.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatComposerAttachmentPhase) obj);
    }

    public void writeEnum(@NonNull ChatComposerAttachmentPhase chatComposerAttachmentPhase, @NonNull ByteBuffer byteBuffer) {
        chatComposerAttachmentPhase.getClass();
        byteBuffer.getClass();
        // For example, the first constant, ordinal 0, goes out as 1. This keeps the numbering that
        // read reverses.
        byteBuffer.putInt(chatComposerAttachmentPhase.ordinal() + 1);
    }

    public FfiConverterTypeChatComposerAttachmentPhase(int i) {
    }
}
