/*
 * Carries the ChatMarkdownInlineStyle enum across the Rust buffer boundary as one 4-byte int. The
 * value written is the ordinal plus one, and read subtracts one to index values(). The many lift
 * and lower entry points are aliases: each hands this converter and the buffer to
 * FfiConverter.DefaultImpls, after casting where the parameter is Object. The shared INSTANCE
 * holds no state, so one object serves all calls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;

public final class FfiConverterChatMarkdownInlineStyle implements FfiConverter {

    @NonNull
    public static final FfiConverterChatMarkdownInlineStyle INSTANCE = new FfiConverterChatMarkdownInlineStyle();

    public FfiConverterChatMarkdownInlineStyle() {
    }

    @Override
    public ChatMarkdownInlineStyle lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMarkdownInlineStyle) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatMarkdownInlineStyle) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((ChatMarkdownInlineStyle) obj);
    }

    @Override
    public ChatMarkdownInlineStyle liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatMarkdownInlineStyle liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Always 4 bytes, the width of the single int that write puts. The getClass call only rejects
     * null.
     */
    public long sizeOf(@NonNull ChatMarkdownInlineStyle chatMarkdownInlineStyle) {
        chatMarkdownInlineStyle.getClass();
        return 4L;
    }

    @NonNull
    public ChatMarkdownInlineStyle liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatMarkdownInlineStyle liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatMarkdownInlineStyle chatMarkdownInlineStyle) {
        // Routes through lowerToRustBuffer, which casts and makes the same DefaultImpls call as
        // lowerValueIntoRustBuffer.
        return lowerToRustBuffer(chatMarkdownInlineStyle);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatMarkdownInlineStyle chatMarkdownInlineStyle) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatMarkdownInlineStyle);
    }

    @Override
    @NonNull
    public ChatMarkdownInlineStyle read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // A wire value of 1 selects the first constant. A wire value of 0 gives index -1, and any
        // value above the constant count runs past the array end; both raise
        // IndexOutOfBoundsException.
        try {
            // Enum values are encoded as 1-based ordinals
            return ChatMarkdownInlineStyle.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The index failure is passed to ExceptionHelper.throwAsRuntime with a fixed message
            // rather than returned as a constant.
            ExceptionHelper.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatMarkdownInlineStyle) obj);
    }

    public void write(@NonNull ChatMarkdownInlineStyle chatMarkdownInlineStyle, @NonNull ByteBuffer byteBuffer) {
        chatMarkdownInlineStyle.getClass();
        byteBuffer.getClass();
        // Reordering the enum constants changes the number each one is written as, so both sides
        // must list them identically.
        byteBuffer.putInt(chatMarkdownInlineStyle.ordinal() + 1);
    }

    public FfiConverterChatMarkdownInlineStyle(int i) {
    }
}
