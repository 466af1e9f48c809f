/*
 * Encodes an optional DocumentFilePreviewFailure as one presence byte, 0 for null and 1 for
 * present, followed in the present case by whatever DocumentFilePreviewFailureConverter writes.
 * The size, read and write paths all defer the inner bytes to that converter's INSTANCE, so any
 * change to its layout carries through here unchanged. The lift and lower entry points cast their
 * argument and route through the FfiConverter.DefaultImpls helpers, passing this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableDocumentFilePreviewFailureConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableDocumentFilePreviewFailureConverter INSTANCE = new NullableDocumentFilePreviewFailureConverter(0);

    public NullableDocumentFilePreviewFailureConverter() {
    }

    @Override
    public DocumentFilePreviewFailure lift(RustBuffer.ByValue byValue) {
        return (DocumentFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DocumentFilePreviewFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        write((DocumentFilePreviewFailure) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        // A null failure is passed through and sized as the 1-byte absent case.
        return serializedSize((DocumentFilePreviewFailure) obj);
    }

    @Override
    public DocumentFilePreviewFailure liftFfi(Object obj) {
        // The argument must be a RustBuffer.ByValue; another type fails the cast before any bytes
        // are read.
        return (DocumentFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DocumentFilePreviewFailure liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DocumentFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // One presence byte, followed by the failure when it is present
    public long serializedSize(@Nullable DocumentFilePreviewFailure documentFilePreviewFailure) {
        if (documentFilePreviewFailure == null) {
            return 1L;
        }
        // Example: if DocumentFilePreviewFailureConverter reports 8 bytes for the failure, this
        // returns 9.
        return DocumentFilePreviewFailureConverter.INSTANCE.allocationSize(documentFilePreviewFailure) + 1L;
    }

    @Nullable
    public DocumentFilePreviewFailure liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (DocumentFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public DocumentFilePreviewFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DocumentFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable DocumentFilePreviewFailure documentFilePreviewFailure) {
        // Uses the Object overload of lowerToRustBuffer, so it reaches the same helper as
        // lowerValueToRustBuffer.
        return lowerToRustBuffer(documentFilePreviewFailure);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable DocumentFilePreviewFailure documentFilePreviewFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, documentFilePreviewFailure);
    }

    @Override
    @Nullable
    public DocumentFilePreviewFailure read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // Only a 0 byte gives null; any nonzero byte is read as present, and the failure is
        // decoded from the following bytes.
        if (buf.get() == 0) {
            return null;
        }
        return DocumentFilePreviewFailureConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DocumentFilePreviewFailure) obj);
    }

    public void write(@Nullable DocumentFilePreviewFailure value, @NonNull ByteBuffer buf) {
        // Only the buffer must be non-null; a null failure writes the single absent byte.
        Objects.requireNonNull(buf);
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The 1 byte precedes the inner bytes so that read can decide presence before handing the
        // buffer on.
        buf.put((byte) 1);
        DocumentFilePreviewFailureConverter.INSTANCE.write(value, buf);
    }

    public NullableDocumentFilePreviewFailureConverter(int i) {
    }
}
