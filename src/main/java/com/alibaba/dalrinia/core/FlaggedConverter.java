/*
 * Encodes TagData as its first string followed by one flag byte. sizeOf adds that byte to the
 * string's size, and writeValue and read handle the string first and the flag second. On the way
 * back in, the flag is decoded through BooleanReader with BooleanConverter. Every lift and lower
 * entry point goes through FfiConverter.DefaultImpls, and INSTANCE holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.TagData;
import android.annotation.NonNull;

public final class FlaggedConverter implements FfiConverter {

    @NonNull
    public static final FlaggedConverter INSTANCE = new FlaggedConverter(0);

    public FlaggedConverter() {
    }

    @Override
    public TagData lift(RustBuffer.ByValue byValue) {
        return (TagData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        // Casts to TagData before lowering, so passing a different type throws ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TagData) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((TagData) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((TagData) obj);
    }

    @Override
    public Object liftObject(Object obj) {
        // The argument is cast to RustBuffer.ByValue, so any other type throws ClassCastException.
        return (TagData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public TagData liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (TagData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The size is the string's size plus one. For example, a string sized 7 bytes gives 8.
     */
    public long sizeOf(@NonNull TagData tagData) {
        // the flag takes one byte
        return StringConverter.INSTANCE.sizeOf(tagData.first) + 1L;
    }

    @NonNull
    public TagData liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (TagData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public TagData liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (TagData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull TagData tagData) {
        return lowerIntoRustBuffer(tagData);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull TagData tagData) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, tagData);
    }

    @Override
    @NonNull
    public TagData read(@NonNull ByteBuffer byteBuffer) {
        // Arguments are evaluated left to right, so the string is consumed before the flag byte,
        // in the order writeValue laid them out.
        return new TagData(StringConverter.INSTANCE.read(byteBuffer), BooleanReader.read(BooleanConverter.INSTANCE, byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((TagData) obj);
    }

    public void writeValue(@NonNull TagData tagData, @NonNull ByteBuffer byteBuffer) {
        StringConverter.INSTANCE.writeValue(tagData.first, byteBuffer);
        // Writes 1 for true and 0 for false with a raw put rather than through BooleanConverter.
        // Since read decodes the byte through BooleanConverter, the two encodings have to agree.
        byteBuffer.put((byte) (tagData.second ? 1 : 0));
    }

    public FlaggedConverter(int i) {
    }
}
