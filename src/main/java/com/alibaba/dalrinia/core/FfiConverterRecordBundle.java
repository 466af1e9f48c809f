/*
 * Serializes ListeningReference records as five fields in a fixed order: source, taskUuid,
 * displayName, cover and byteCount, each through its own converter. writeValue emits them in that
 * order, read consumes them in the same order, and allocationSizeOf adds up their sizes.
 * FfiConverter.DefaultImpls uses that size and write to lower a record, and read to lift one. One
 * shared INSTANCE is created at class load.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ListeningReference;
import android.annotation.NonNull;

public final class FfiConverterRecordBundle implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterRecordBundle INSTANCE = new FfiConverterRecordBundle(0);

    public FfiConverterRecordBundle() {
    }

    @Override
    public ListeningReference lift(RustBuffer.ByValue value) {
        return (ListeningReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ListeningReference) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ListeningReference) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size depends on the value, because the string fields and the optional count vary in
        // length.
        return allocationSizeOf((ListeningReference) obj);
    }

    @Override
    public Object liftObject(Object obj) {
        return (ListeningReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ListeningReference liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ListeningReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull ListeningReference reference) {
        // The size reported here for source is not used. The fixed 4 added on the next line is
        // what is counted for the source field.
        ChatAttachmentReferenceSourceConverter.INSTANCE.sizeOf(reference.source);
        // taskUuid is sized with FfiConverterString, while displayName and cover below use
        // StringConverter, matching the converters that write them.
        long size = FfiConverterString.INSTANCE.computeSize(reference.taskUuid) + 4L;
        StringConverter uriConverter = StringConverter.INSTANCE;
        long withUri = uriConverter.size(reference.displayName) + size;
        long withMimeType = uriConverter.size(reference.cover) + withUri;
        // byteCount is optional, so FfiConverterOptionalULong sizes it, and a missing value may
        // take fewer bytes than a present one.
        return FfiConverterOptionalULong.INSTANCE.computeAllocationSize(reference.byteCount) + withMimeType;
    }

    @NonNull
    public ListeningReference liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ListeningReference liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ListeningReference reference) {
        return lowerIntoRustBuffer(reference);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ListeningReference reference) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, reference);
    }

    public void writeValue(@NonNull ListeningReference reference, @NonNull ByteBuffer byteBuffer) {
        // This order is the wire order. Nothing in the bytes tells displayName from cover except their
        // position.
        ChatAttachmentReferenceSourceConverter.INSTANCE.writeTo(reference.source, byteBuffer);
        FfiConverterString.INSTANCE.write(reference.taskUuid, byteBuffer);
        StringConverter uriConverter = StringConverter.INSTANCE;
        uriConverter.write(reference.displayName, byteBuffer);
        uriConverter.write(reference.cover, byteBuffer);
        // byteCount goes last, and read likewise takes it as the final constructor argument.
        FfiConverterOptionalULong.INSTANCE.writeValue(reference.byteCount, byteBuffer);
    }

    @Override
    @NonNull
    public ListeningReference read(@NonNull ByteBuffer byteBuffer) {
        // Java evaluates arguments left to right, so the reads happen in the written order.
        // Swapping the two StringConverter reads would silently swap displayName and cover.
        return new ListeningReference(ChatAttachmentReferenceSourceConverter.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), FfiConverterOptionalULong.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ListeningReference) obj);
    }

    public FfiConverterRecordBundle(int i) {
    }
}
