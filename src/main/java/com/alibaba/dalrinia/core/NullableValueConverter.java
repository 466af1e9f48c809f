/*
 * Encodes an optional ChatComposerDraftContent as a one-byte presence flag followed, when present,
 * by the bytes that ChatArtifactListConverter.INSTANCE produces for it. writeValue and read follow
 * that layout. getAllocationSize adds the flag byte to the inner converter's size, so the total
 * depends on the content. The lift and lower entry points pass RustBuffer values, with this
 * converter, to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatComposerDraftContent;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableValueConverter implements FfiConverter {
    @NonNull
    public static final NullableValueConverter INSTANCE = new NullableValueConverter();

    public NullableValueConverter() {}

    @Override
    public ChatComposerDraftContent lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        writeValue((ChatComposerDraftContent) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Returns getAllocationSize unchanged, so the same per-value size is used wherever a
        // buffer is laid out.
        return getAllocationSize((ChatComposerDraftContent) o);
    }

    @Override
    public ChatComposerDraftContent lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatComposerDraftContent liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The figure must match what writeValue puts down: the flag byte, plus the inner encoding when
     * the content is present.
     */
    public long getAllocationSize(@Nullable ChatComposerDraftContent chatComposerDraftContent) {
        if (chatComposerDraftContent == null) {
            // Null content takes only the 0 flag byte.
            return 1L;
        }
        // One byte is added for the flag: if ChatArtifactListConverter reports 40 bytes for the
        // content, the total is 41.
        return ChatArtifactListConverter.INSTANCE.allocationSize(chatComposerDraftContent) + 1;
    }

    @Nullable
    public ChatComposerDraftContent liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatComposerDraftContent liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatComposerDraftContent chatComposerDraftContent) {
        return lowerIntoRustBuffer(chatComposerDraftContent);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferAlt(@Nullable ChatComposerDraftContent chatComposerDraftContent) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatComposerDraftContent);
    }

    @Override
    @Nullable
    public ChatComposerDraftContent read(@NonNull ByteBuffer byteBuffer) {
        // Only a flag of 0 means absent; any other byte value makes the rest of the buffer be read
        // as content.
        if (byteBuffer.get() == 0) {
            return null;
        }
        // The inner read starts right after the flag, where writeValue placed the inner encoding.
        return ChatArtifactListConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer(o);
    }

    public void writeValue(@Nullable ChatComposerDraftContent chatComposerDraftContent, @NonNull ByteBuffer byteBuffer) {
        if (chatComposerDraftContent == null) {
            // Writing the lone 0 byte keeps the null encoding at the single byte that
            // getAllocationSize reports.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // Uses the same inner converter as read and getAllocationSize, so the size, the bytes
            // written and the bytes read agree.
            ChatArtifactListConverter.INSTANCE.write(chatComposerDraftContent, byteBuffer);
        }
    }

    public NullableValueConverter(int i) {}
}
