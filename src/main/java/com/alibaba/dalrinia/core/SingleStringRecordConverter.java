/*
 * Converts a FilePreviewState whose value string is the only field that read or write handles,
 * passing it straight through FfiConverterString. The record adds no tag or presence byte of its
 * own, so its size, its bytes and its decoding are exactly those of the string. Lifting and
 * lowering go through FfiConverter.DefaultImpls, and the Object overrides cast and forward to the
 * typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FilePreviewState;
import android.annotation.NonNull;

public final class SingleStringRecordConverter implements FfiConverter {

    /**
     * One shared instance built through the int constructor; the converter holds no state.
     */
    @NonNull
    public static final SingleStringRecordConverter INSTANCE = new SingleStringRecordConverter(0);

    public SingleStringRecordConverter() {
    }

    @Override
    public FilePreviewState lift(RustBuffer.ByValue byValue) {
        return (FilePreviewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FilePreviewState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FilePreviewState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((FilePreviewState) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (FilePreviewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FilePreviewState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (FilePreviewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull FilePreviewState value) {
        // The size is exactly the string's size, because no wrapper bytes surround it.
        return FfiConverterString.INSTANCE.computeSize(value.value);
    }

    @NonNull
    public FilePreviewState liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (FilePreviewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public FilePreviewState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (FilePreviewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FilePreviewState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull FilePreviewState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FilePreviewState read(@NonNull ByteBuffer buf) {
        // The string is decoded first and then stored in a newly built FilePreviewState through
        // its field, not passed to a constructor.
        String value = FfiConverterString.INSTANCE.read(buf);
        FilePreviewState filePreviewState = new FilePreviewState();
        filePreviewState.value = value;
        return filePreviewState;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FilePreviewState) value);
    }

    public void write(@NonNull FilePreviewState value, @NonNull ByteBuffer buf) {
        // Only value is written, so any other state on FilePreviewState does not survive a write
        // and read round trip.
        FfiConverterString.INSTANCE.write(value.value, buf);
    }

    public SingleStringRecordConverter(int i) {
    }
}
