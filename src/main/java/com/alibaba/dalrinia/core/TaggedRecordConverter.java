/*
 * Serializes a TaggedRecord in a fixed order: id and timestamp as longs, a short code, the tags as
 * a string sequence, then the enabled and archived flags as one byte each. write emits the fields
 * in that order, and read consumes them in the same order through helper readers. allocationSize
 * combines the tag sequence's size with a fixed 20 bytes for the other fields. The Object-typed
 * overrides cast and call the typed overloads, and the lift and lower helpers pass this converter
 * to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.LongMath;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class TaggedRecordConverter implements FfiConverter {
    @NonNull
    public static final TaggedRecordConverter INSTANCE = new TaggedRecordConverter();

    public TaggedRecordConverter() {
    }

    @Override
    public TaggedRecord lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TaggedRecord) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        // The cast selects the write(TaggedRecord, ByteBuffer) overload. Without it, the call
        // would resolve back to this same method and recurse.
        write((TaggedRecord) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The cast likewise chooses the typed allocationSize overload instead of this one.
        return allocationSize((TaggedRecord) obj);
    }

    @Override
    public TaggedRecord liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull TaggedRecord taggedRecord) {
        // The tag size comes from FfiConverterSequenceString, which also writes and reads the
        // tags. Worked example: tags taking 14 bytes lead to LongMath.add being given 14 and 20.
        long tagsSize = FfiConverterSequenceString.INSTANCE.allocationSize(taggedRecord.tags);
        // two longs, a short and two booleans take 20 bytes
        return LongMath.add(BooleanConverter.INSTANCE, tagsSize, 20L);
    }

    @NonNull
    public TaggedRecord liftValue(@NonNull RustBuffer.ByValue value) {
        return (TaggedRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public TaggedRecord liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return (TaggedRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull TaggedRecord taggedRecord) {
        return lowerToRustBuffer(taggedRecord);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferAlt(@NonNull TaggedRecord taggedRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, taggedRecord);
    }

    @Override
    @NonNull
    public TaggedRecord read(@NonNull ByteBuffer buffer) {
        // The arguments are evaluated left to right, so the buffer is consumed in write's order:
        // id, timestamp, code, tags, and then the two flag bytes.
        return new TaggedRecord(LongReader.read(ULongConverter.INSTANCE, buffer), buffer.getLong(), buffer.getShort(),
                FfiConverterSequenceString.INSTANCE.read(buffer),
                FfiReadBoolean.read(BooleanConverter.INSTANCE, buffer),
                FfiReadLong.read(buffer, BooleanConverter.INSTANCE));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((TaggedRecord) obj);
    }

    public void write(@NonNull TaggedRecord taggedRecord, @NonNull ByteBuffer buffer) {
        buffer.putLong(taggedRecord.id);
        buffer.putLong(taggedRecord.timestamp);
        // putShort writes two bytes, which are part of the fixed 20 counted in allocationSize.
        buffer.putShort(taggedRecord.code);
        // The variable-length tag sequence sits between the fixed fields, so the flags' offsets
        // depend on its size.
        FfiConverterSequenceString.INSTANCE.write(taggedRecord.tags, buffer);
        // Each boolean is stored as a single byte, 1 for true and 0 for false.
        buffer.put((byte) (taggedRecord.enabled ? 1 : 0));
        buffer.put((byte) (taggedRecord.archived ? 1 : 0));
    }

    public TaggedRecordConverter(int marker) {
    }
}
