/*
 * Serializes a FeedbackDescriptionEditResult record field by field. The text goes through
 * FfiConverterString, then utf16Count and limit as 4-byte ints, truncated as a single byte, and
 * selectionUtf16 as a 4-byte int. read consumes the same fields in the same order and passes them
 * to the constructor by position. Because of this, write, read and allocationSizeOf must change
 * together. The Object overrides cast and forward to these typed methods or to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FeedbackDescriptionEditResult;
import android.annotation.NonNull;

public final class WindowConfigConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final WindowConfigConverter INSTANCE = new WindowConfigConverter(0);

    public WindowConfigConverter() {
    }

    public WindowConfigConverter(int i) {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (FeedbackDescriptionEditResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackDescriptionEditResult) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((FeedbackDescriptionEditResult) obj, buffer);
    }

    @Override
    public long allocationSize(Object $this$allocationSize) {
        return allocationSizeOf((FeedbackDescriptionEditResult) $this$allocationSize);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (FeedbackDescriptionEditResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (FeedbackDescriptionEditResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // Text, then three 4-byte ints and one boolean byte.
    public long allocationSizeOf(@NonNull final FeedbackDescriptionEditResult value) {
        long size = FfiConverterString.INSTANCE.allocationSize(value.text);
        // The 4 + 4 + 1 covers utf16Count, limit and truncated, and the 4 added on return covers
        // selectionUtf16. A text that sizes to 10 gives 10 + 9 + 4 = 23.
        long plus = 4L + 4L + 1L;
        return size + plus + 4;
    }

    @NonNull
    public FeedbackDescriptionEditResult liftTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public FeedbackDescriptionEditResult liftFromRustBufferTyped(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull FeedbackDescriptionEditResult value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferTyped(@NonNull FeedbackDescriptionEditResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public FeedbackDescriptionEditResult read(@NonNull final ByteBuffer buf) {
        // Java evaluates these arguments left to right, so the string, the two ints, the flag byte
        // and the last int are consumed in the order write emitted them.
        return new FeedbackDescriptionEditResult(FfiConverterString.INSTANCE.read(buf), buf.getInt(), buf.getInt(), BooleanConverter.INSTANCE.liftByte(buf.get()), buf.getInt());
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((FeedbackDescriptionEditResult) obj);
    }

    public void write(@NonNull final FeedbackDescriptionEditResult value, @NonNull final ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.text, buf);
        buf.putInt(value.utf16Count);
        buf.putInt(value.limit);
        // true is written as 1 and false as 0, taking one byte either way.
        buf.put((byte) (value.truncated ? 1 : 0));
        buf.putInt(value.selectionUtf16);
    }
}
