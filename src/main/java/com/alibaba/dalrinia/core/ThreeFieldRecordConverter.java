/*
 * Encodes a FileResourceRequest as two strings, sessionId then barnPath, followed by its kind.
 * FfiConverterString handles both strings and FileResourceKindConverter handles the kind. read
 * decodes the three parts in that order and passes them straight to the FileResourceRequest
 * constructor, so write, read and serializedSize must agree on the sequence. The lift and lower
 * entry points cast their argument and pass this converter to the FfiConverter.DefaultImpls
 * helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.FileResourceRequest;
import android.annotation.NonNull;

public final class ThreeFieldRecordConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ThreeFieldRecordConverter INSTANCE = new ThreeFieldRecordConverter(0);

    public ThreeFieldRecordConverter() {
    }

    @Override
    public FileResourceRequest lift(RustBuffer.ByValue rbuf) {
        return (FileResourceRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object any) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileResourceRequest) any);
    }

    @Override
    public void write(Object any, ByteBuffer buf) {
        write((FileResourceRequest) any, buf);
    }

    @Override
    public long allocationSize(Object any) {
        // A null request throws from requireNonNull in serializedSize.
        return serializedSize((FileResourceRequest) any);
    }

    @Override
    public FileResourceRequest liftFfi(Object any) {
        return (FileResourceRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) any);
    }

    @Override
    public FileResourceRequest liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (FileResourceRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull FileResourceRequest fileResourceRequest) {
        Objects.requireNonNull(fileResourceRequest);
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long sessionIdSize = ffiConverterString.allocationSize(fileResourceRequest.sessionId);
        // Example: if sessionId sizes at 12 bytes and barnPath at 20, size is 32, and the method
        // returns 36.
        long size = ffiConverterString.allocationSize(fileResourceRequest.barnPath) + sessionIdSize;
        // The value from sizeOfKind is not added; the fixed 4 returned below is used for the kind
        // instead.
        FileResourceKindConverter.INSTANCE.sizeOfKind(fileResourceRequest.kind);
        // The kind takes a fixed 4 bytes
        return size + 4L;
    }

    @NonNull
    public FileResourceRequest liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (FileResourceRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public FileResourceRequest liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (FileResourceRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FileResourceRequest value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull FileResourceRequest value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FileResourceRequest read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Java evaluates arguments left to right, so the first string decoded becomes the
        // constructor's first argument and the kind is read last.
        return new FileResourceRequest(ffiConverterString.read(buf), ffiConverterString.read(buf), FileResourceKindConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object any) {
        return lowerToRustBuffer((FileResourceRequest) any);
    }

    public void write(@NonNull FileResourceRequest value, @NonNull ByteBuffer buf) {
        Objects.requireNonNull(value);
        Objects.requireNonNull(buf);
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // read passes the first string it decodes as the constructor's first argument, so these
        // two writes must stay in this order.
        ffiConverterString.write(value.sessionId, buf);
        ffiConverterString.write(value.barnPath, buf);
        // The kind follows both strings and corresponds to the fixed 4 bytes counted in
        // serializedSize.
        FileResourceKindConverter.INSTANCE.write(value.kind, buf);
    }

    public ThreeFieldRecordConverter(int i) {
    }
}
