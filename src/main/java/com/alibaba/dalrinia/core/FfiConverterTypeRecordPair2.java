/*
 * Serializes a ChatModelIcon as its handle followed by its glyph, delegating the handle to
 * FfiConverterNullableHandle.Instance and the glyph to FfiConverterChatModelGlyph.INSTANCE. read
 * must consume the two parts in the same order write produced them, because the layout carries no
 * field markers. allocationSize adds the handle's reported size to a fixed 4 bytes for the glyph.
 * The RustBuffer-based lift and lower methods route through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatModelIcon;
import android.annotation.NonNull;

public final class FfiConverterTypeRecordPair2 implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeRecordPair2 INSTANCE = new FfiConverterTypeRecordPair2(0);

    public FfiConverterTypeRecordPair2() {
    }

    public FfiConverterTypeRecordPair2(int i) {
    }

    @Override
    public ChatModelIcon lift(RustBuffer.ByValue value) {
        return (ChatModelIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelIcon) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatModelIcon) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatModelIcon) value);
    }

    @Override
    public ChatModelIcon liftFfi(Object value) {
        return (ChatModelIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatModelIcon liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // size is the number of bytes required to hold this value; the glyph enum takes 4 bytes
    public long allocationSize(@NonNull ChatModelIcon value) {
        // Example: if the handle converter reports n bytes, the icon needs n + 4.
        long size = FfiConverterNullableHandle.Instance.allocationSize(value.handle);
        // The glyph converter's return value is not used; the glyph is counted as the constant 4
        // added on the return line.
        FfiConverterChatModelGlyph.INSTANCE.allocationSize(value.glyph);
        return size + 4L;
    }

    @NonNull
    public ChatModelIcon liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatModelIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatModelIcon liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatModelIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatModelIcon value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatModelIcon value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public ChatModelIcon read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the handle bytes are read before
        // the glyph bytes, matching write.
        return new ChatModelIcon(FfiConverterNullableHandle.Instance.read(buf), FfiConverterChatModelGlyph.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatModelIcon) value);
    }

    public void write(@NonNull ChatModelIcon value, @NonNull ByteBuffer buf) {
        // Handle first, glyph second; swapping these two lines would shift every byte read sees.
        FfiConverterNullableHandle.Instance.write(value.handle, buf);
        FfiConverterChatModelGlyph.INSTANCE.write(value.glyph, buf);
    }
}
