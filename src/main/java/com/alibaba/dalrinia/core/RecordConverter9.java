/*
 * Serializes a ChatFileUploadState record into a ByteBuffer and back as five fields in a fixed
 * order: phase, uploaded bytes, total bytes, detail text and an optional failure. Each field is
 * handled by its own converter: ChatFileUploadPhaseConverter, FfiConverterOptionalULong for both
 * byte counts, StringConverter and OptionalFileFailureConverter. read, writeTo and sizeOf must
 * list the fields in this same order for a written buffer to read back correctly.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatFileUploadState;
import android.annotation.NonNull;

public final class RecordConverter9 implements FfiConverter {
    @NonNull
    public static final RecordConverter9 INSTANCE = new RecordConverter9(0);

    public RecordConverter9() {}

    @Override
    public ChatFileUploadState lift(RustBuffer.ByValue value) {
        return (ChatFileUploadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFileUploadState) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((ChatFileUploadState) o, buffer);
    }

    /**
     * Unlike the enum converters, the size here varies with the record's contents, so the value is
     * taken from sizeOf rather than a constant.
     */
    @Override
    public long allocationSize(Object o) {
        return sizeOf((ChatFileUploadState) o);
    }

    @Override
    public Object liftAny(Object o) {
        return (ChatFileUploadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatFileUploadState liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatFileUploadState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Adds up the encoded size of each field in write order.
     */
    public long sizeOf(@NonNull ChatFileUploadState state) {
        state.getClass();
        // The phase is counted as a fixed 4 bytes, added on the next line; the result of this
        // computeSize call is not added to the total.
        ChatFileUploadPhaseConverter.INSTANCE.computeSize(state.phase);
        FfiConverterOptionalULong converter = FfiConverterOptionalULong.INSTANCE;
        long size = converter.computeAllocationSize(state.uploadedBytes) + 4L;
        // Both byte counts go through the same optional-unsigned-long converter, so each one is
        // sized separately from whether it is present.
        long size1 = converter.computeAllocationSize(state.totalBytes) + size;
        long size2 = StringConverter.INSTANCE.computeSize(state.detail) + size1;
        // The total is the phase's 4 bytes, plus both optional counts, the detail string and the
        // optional failure.
        return OptionalFileFailureConverter.INSTANCE.allocationSize(state.failure) + size2;
    }

    @NonNull
    public ChatFileUploadState liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatFileUploadState liftFromBufferDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull ChatFileUploadState state) {
        return lowerIntoRustBuffer(state);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBufferDirect(@NonNull ChatFileUploadState state) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
    }

    @Override
    @NonNull
    public ChatFileUploadState read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        FfiConverterOptionalULong converter;
        // Java evaluates constructor arguments from left to right, so the fields are read in
        // exactly the order writeTo puts them. The converter variable assigned inside the second
        // argument is reused for the third.
        return new ChatFileUploadState(ChatFileUploadPhaseConverter.INSTANCE.read(buffer), (converter = FfiConverterOptionalULong.INSTANCE).read(buffer), converter.read(buffer), StringConverter.INSTANCE.read(buffer), OptionalFileFailureConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatFileUploadState) o);
    }

    /**
     * Any change to this order must be made in read and sizeOf as well; otherwise, later fields
     * are read from the wrong offsets.
     */
    public void writeTo(@NonNull ChatFileUploadState state, @NonNull ByteBuffer buffer) {
        state.getClass();
        buffer.getClass();
        ChatFileUploadPhaseConverter.INSTANCE.write(state.phase, buffer);
        FfiConverterOptionalULong converter = FfiConverterOptionalULong.INSTANCE;
        // The uploaded count is written before the total count, and read relies on that order when
        // it fills the second and third constructor arguments.
        converter.writeValue(state.uploadedBytes, buffer);
        converter.writeValue(state.totalBytes, buffer);
        StringConverter.INSTANCE.write(state.detail, buffer);
        OptionalFileFailureConverter.INSTANCE.writeTo(state.failure, buffer);
    }

    public RecordConverter9(int i) {}
}
