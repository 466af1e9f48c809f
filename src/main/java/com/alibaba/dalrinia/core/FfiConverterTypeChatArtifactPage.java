/*
 * Serializes ChatArtifactPage records field by field in a fixed order: the itemId string, five
 * eight-byte longs, the images list, the files list and a final boolean byte. read, writeTo and
 * serializedSize each follow that same order, so adding, removing or reordering a field means
 * changing all three together. The string goes through FfiConverterString and both lists go
 * through FfiConverterSequenceArtifact. The lift and lower entry points delegate to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.ChatArtifact;
import unnamed.ChatArtifactPage;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class FfiConverterTypeChatArtifactPage implements FfiConverter {
    /**
     * Shared instance of the converter; the class keeps no state, so callers can reuse this one
     * object.
     */
    @NonNull
    public static final FfiConverterTypeChatArtifactPage INSTANCE = new FfiConverterTypeChatArtifactPage(0);

    public FfiConverterTypeChatArtifactPage() {
    }

    // Convert an FFI value to a native value
    @Override
    public ChatArtifactPage lift(RustBuffer.ByValue value) {
        return (ChatArtifactPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Convert a native value to an FFI value
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactPage) value);
    }

    // Write a native value to the buffer
    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((ChatArtifactPage) value, buf);
    }

    // Number of bytes the value takes in a buffer
    @Override
    public long allocationSize(Object value) {
        // The size depends on the string and list contents, so it comes from serializedSize rather
        // than a constant.
        return serializedSize((ChatArtifactPage) value);
    }

    @Override
    public ChatArtifactPage liftFfi(Object ffi) {
        return (ChatArtifactPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
    }

    @Override
    public ChatArtifactPage liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (ChatArtifactPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Adds the parts in wire order. For example, if itemId takes 10 bytes and
     * FfiConverterSequenceArtifact reports 12 bytes for images and 4 bytes for files, the total is
     * 10 + 40 + 12 + 4 + 1 = 67 bytes.
     */
    public long serializedSize(@NonNull ChatArtifactPage value) {
        // Add the size for the String field
        long itemIdSize = FfiConverterString.INSTANCE.computeSize(value.itemId);
        // Five Long fields of eight bytes each, then both List fields
        long withImages = FfiConverterSequenceArtifact.INSTANCE.computeSize(value.images) + (itemIdSize + 40L);
        long withFiles = FfiConverterSequenceArtifact.INSTANCE.computeSize(value.files) + withImages;
        // One byte for the Boolean field
        return withFiles + 1L;
    }

    @NonNull
    public ChatArtifactPage liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatArtifactPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatArtifactPage liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatArtifactPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatArtifactPage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatArtifactPage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatArtifactPage read(@NonNull ByteBuffer buf) {
        String itemId = FfiConverterString.INSTANCE.read(buf);
        // The position and fileCount values go through LongReader with ULongConverter, while
        // imageCount, imageOffset and fileOffset are read directly with getLong. writeTo puts
        // eight bytes for each of the five values.
        ULongConverter longs = ULongConverter.INSTANCE;
        // Each read is its own statement, so the order of these source lines is the order in which
        // bytes are consumed; it must match the order in writeTo.
        long position = LongReader.read(longs, buf);
        long imageCount = buf.getLong();
        long fileCount = LongReader.read(longs, buf);
        long imageOffset = buf.getLong();
        long fileOffset = buf.getLong();
        // Images come before files on the wire. Both lists use the same converter, so swapping
        // these two reads would exchange the lists without raising any error.
        List<ChatArtifact> images = FfiConverterSequenceArtifact.INSTANCE.read(buf);
        List<ChatArtifact> files = FfiConverterSequenceArtifact.INSTANCE.read(buf);
        // The last byte is the complete flag, which writeTo stores as 1 or 0.
        boolean complete = BooleanReader.read(BooleanConverter.INSTANCE, buf);
        return new ChatArtifactPage(itemId, position, imageCount, fileCount, imageOffset, fileOffset, images, files, complete);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatArtifactPage) value);
    }

    public void writeTo(@NonNull ChatArtifactPage value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.itemId, buf);
        // The five longs are written as position, imageCount, fileCount, imageOffset and
        // fileOffset, which is the order read pulls them back out.
        buf.putLong(value.position);
        buf.putLong(value.imageCount);
        buf.putLong(value.fileCount);
        buf.putLong(value.imageOffset);
        buf.putLong(value.fileOffset);
        FfiConverterSequenceArtifact.INSTANCE.writeValue(value.images, buf);
        FfiConverterSequenceArtifact.INSTANCE.writeValue(value.files, buf);
        // Stores complete as 1 for true and 0 for false; this is the single byte added at the end
        // of serializedSize.
        buf.put((byte) (value.complete ? 1 : 0));
    }

    public FfiConverterTypeChatArtifactPage(int i) {
    }
}
