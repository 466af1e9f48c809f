/*
 * Encodes an optional ChatContentRenderPage as a presence byte followed, when present, by the
 * bytes ChatContentRecordConverter writes for the page. Size, read and write all delegate the
 * inner part to ChatContentRecordConverter.INSTANCE, so the optional layout is that converter's
 * layout with one byte in front. The lift and lower entry points cast their argument and use the
 * FfiConverter.DefaultImpls helpers with this converter; null is accepted wherever a page is.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.ChatContentRenderPage;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableRecordConverter5 implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableRecordConverter5 INSTANCE = new NullableRecordConverter5(0);

    public NullableRecordConverter5() {
    }

    @Override
    public ChatContentRenderPage lift(RustBuffer.ByValue byValue) {
        return (ChatContentRenderPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentRenderPage) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatContentRenderPage) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // A null page reaches serializedSize unchanged and counts as 1 byte.
        return serializedSize((ChatContentRenderPage) obj);
    }

    @Override
    public ChatContentRenderPage liftFfi(Object obj) {
        // The argument must be a RustBuffer.ByValue; another type fails the cast.
        return (ChatContentRenderPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatContentRenderPage liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatContentRenderPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // One presence byte, followed by the record when it is present
    public long serializedSize(@Nullable ChatContentRenderPage chatContentRenderPage) {
        if (chatContentRenderPage == null) {
            return 1L;
        }
        // Example: a page that ChatContentRecordConverter sizes at 40 bytes needs 41 here.
        return ChatContentRecordConverter.INSTANCE.allocationSize(chatContentRenderPage) + 1L;
    }

    @Nullable
    public ChatContentRenderPage liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatContentRenderPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ChatContentRenderPage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ChatContentRenderPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatContentRenderPage chatContentRenderPage) {
        // Reaches the same helper as lowerValueToRustBuffer, through the cast in the Object
        // overload.
        return lowerToRustBuffer(chatContentRenderPage);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable ChatContentRenderPage chatContentRenderPage) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatContentRenderPage);
    }

    @Override
    @Nullable
    public ChatContentRenderPage read(@NonNull ByteBuffer byteBuffer) {
        Objects.requireNonNull(byteBuffer);
        // Only 0 means absent. Any nonzero byte counts as present, and ChatContentRecordConverter
        // reads from the next position.
        if (byteBuffer.get() == 0) {
            return null;
        }
        return ChatContentRecordConverter.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatContentRenderPage) obj);
    }

    public void write(@Nullable ChatContentRenderPage chatContentRenderPage, @NonNull ByteBuffer byteBuffer) {
        // The page may be null; the buffer may not.
        Objects.requireNonNull(byteBuffer);
        if (chatContentRenderPage == null) {
            byteBuffer.put((byte) 0);
            return;
        }
        // The presence byte goes first because read inspects it before handing the buffer to
        // ChatContentRecordConverter.
        byteBuffer.put((byte) 1);
        ChatContentRecordConverter.INSTANCE.write(chatContentRenderPage, byteBuffer);
    }

    public NullableRecordConverter5(int i) {
    }
}
