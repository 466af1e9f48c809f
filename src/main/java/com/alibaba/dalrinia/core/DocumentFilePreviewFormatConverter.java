/*
 * Converts DocumentFilePreviewFormat enum values to and from a fixed four-byte int that holds the
 * variant's 1-based ordinal. Every lift and lower entry point hands this singleton to
 * FfiConverter.DefaultImpls, and the byte work happens in read and write. Those two must stay
 * mirror images: write stores ordinal() + 1 and read subtracts 1 before indexing values().
 * Reordering or inserting enum constants therefore changes what every stored number means.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DocumentFilePreviewFormatConverter implements FfiConverter {
    /**
     * Shared instance. The int constructor only chains to the no-arg one, so its argument has no
     * effect.
     */
    @NonNull public static final DocumentFilePreviewFormatConverter INSTANCE = new DocumentFilePreviewFormatConverter(0);

    @Override
    public DocumentFilePreviewFormat lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DocumentFilePreviewFormat) value);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((DocumentFilePreviewFormat) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Every variant encodes as one int, so the size is always 4. A null value still throws a
        // NullPointerException, from the getClass() call inside serializedSize.
        serializedSize((DocumentFilePreviewFormat) obj);
        return 4L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DocumentFilePreviewFormat liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull DocumentFilePreviewFormat value) {
        // getClass() throws a NullPointerException on null before a size is reported.
        value.getClass();
        return 4;
    }

    @NonNull public DocumentFilePreviewFormat liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DocumentFilePreviewFormat) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull public DocumentFilePreviewFormat liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return (DocumentFilePreviewFormat) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull public RustBuffer.ByValue lowerToRustBuffer(@NonNull DocumentFilePreviewFormat value) {
        return toRustBuffer(value);
    }

    @NonNull public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull DocumentFilePreviewFormat value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @NonNull public DocumentFilePreviewFormat read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Variants are encoded as 1-based ordinals.
        try {
            // Example: a stored 1 gives index 0, which is the first constant. A stored 0, a
            // negative number or one above values().length gives an out-of-range index. getInt
            // advances the position by four bytes either way.
            return DocumentFilePreviewFormat.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception and a message are handed to ExceptionUtils2.throwAsRuntime. If
            // that call returns, this method yields null.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object value) {
        return toRustBuffer((DocumentFilePreviewFormat) value);
    }

    public void write(@NonNull DocumentFilePreviewFormat value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The 0-based ordinal is shifted up by one, so the first constant is written as 1 and the
        // minus one in read undoes it.
        buf.putInt(value.ordinal() + 1);
    }

    public DocumentFilePreviewFormatConverter() {
    }

    public DocumentFilePreviewFormatConverter(int mask) {
        this();
    }
}
