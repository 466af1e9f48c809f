package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.TagData;
import unnamed.bn8;

/**
 * Encodes TagData as its label string followed by one flag byte.
 */
public final class FlaggedConverter implements FfiConverter {

    @bn8
    public static final FlaggedConverter INSTANCE = new FlaggedConverter(0);

    public FlaggedConverter() {
    }

    @Override
    public TagData lift(RustBuffer.ByValue byValue) {
        return (TagData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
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
        return (TagData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public TagData liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (TagData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * A label whose encoding takes 9 bytes gives 10 in total.
     */
    public long sizeOf(@bn8 TagData tagData) {
        // the flag takes one byte
        return StringConverter.INSTANCE.sizeOf(tagData.first) + 1L;
    }

    @bn8
    public TagData liftValue(@bn8 RustBuffer.ByValue byValue) {
        return (TagData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @bn8
    public TagData liftValueFromRustBuffer(@bn8 RustBuffer.ByValue byValue) {
        return (TagData) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @bn8
    public RustBuffer.ByValue lowerValue(@bn8 TagData tagData) {
        return lowerIntoRustBuffer(tagData);
    }

    @bn8
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@bn8 TagData tagData) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, tagData);
    }

    @Override
    @bn8
    public TagData read(@bn8 ByteBuffer byteBuffer) {
        // The label is read before the flag, matching writeValue. Swapping the arguments would
        // misalign every later byte.
        return new TagData(StringConverter.INSTANCE.read(byteBuffer), BooleanReader.read(BooleanConverter.INSTANCE, byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((TagData) obj);
    }

    public void writeValue(@bn8 TagData tagData, @bn8 ByteBuffer byteBuffer) {
        StringConverter.INSTANCE.writeValue(tagData.first, byteBuffer);
        // Writes 1 for true and 0 for false; this is the one byte sizeOf adds.
        byteBuffer.put((byte) (tagData.second ? 1 : 0));
    }

    public FlaggedConverter(int i) {
    }
}
