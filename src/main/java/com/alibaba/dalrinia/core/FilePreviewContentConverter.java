/*
 * Serializes FilePreviewContent as five strings followed by an 8-byte size, and reads the fields
 * back in the same order. name, mimeType, previewUrl and downloadUrl use FfiConverterString, while
 * textContent uses StringConverter. That pairing must be the same in computeSize, writeValue and
 * read for the layout to line up. The Object-typed interface methods cast and forward to the typed
 * methods, and lift and lower pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FilePreviewContent;
import android.annotation.NonNull;

public final class FilePreviewContentConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final FilePreviewContentConverter INSTANCE = new FilePreviewContentConverter(0);

    public FilePreviewContentConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (FilePreviewContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FilePreviewContent) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((FilePreviewContent) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((FilePreviewContent) o);
    }

    @Override
    public FilePreviewContent lift(Object o) {
        return (FilePreviewContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public FilePreviewContent liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FilePreviewContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull final FilePreviewContent value) {
        // Throws NullPointerException on null content before any sizing.
        value.getClass();
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Worked total: strings of 8, 14, 20, 30 and 30 bytes sum to 102, and the trailing long
        // makes 110.
        long allocationSize = strings.computeSize(value.name);
        allocationSize = strings.computeSize(value.mimeType) + allocationSize;
        // Sized with StringConverter to match how textContent is written and read; changing the
        // converter in only one of the three places shifts every later field.
        allocationSize = StringConverter.INSTANCE.computeSize(value.textContent) + allocationSize;
        allocationSize = strings.computeSize(value.previewUrl) + allocationSize;
        allocationSize = strings.computeSize(value.downloadUrl) + allocationSize;
        // Only dereferences ULongConverter.INSTANCE; the long's size is the constant added next.
        ULongConverter.INSTANCE.getClass();
        // sizeBytes is a fixed 8-byte long
        return allocationSize + 8L;
    }

    @NonNull
    public FilePreviewContent liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FilePreviewContent liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FilePreviewContent value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull FilePreviewContent value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

		@Override
		@NonNull
    public FilePreviewContent read(@NonNull ByteBuffer buf) {
        // A null buffer fails here, before any read.
        buf.getClass();
        FfiConverterString strings = FfiConverterString.INSTANCE;
        String name = strings.read(buf);
        String mimeType = strings.read(buf);
        // textContent, third in order, is decoded with StringConverter because writeValue encoded
        // it that way.
        String textContent = StringConverter.INSTANCE.read(buf);
        String previewUrl = strings.read(buf);
        String downloadUrl = strings.read(buf);
        ULongConverter.INSTANCE.getClass();
        // The size is taken straight from the buffer with getLong, consuming the last 8 bytes of
        // the record; ULongConverter takes no part in decoding it.
        long sizeBytes = buf.getLong();
        return new FilePreviewContent(name, mimeType, textContent, previewUrl, downloadUrl, sizeBytes);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((FilePreviewContent) o);
    }

		public void writeValue(@NonNull final FilePreviewContent value, @NonNull final ByteBuffer buf) {
				// Both arguments are null-checked before the first write.
				value.getClass();
				buf.getClass();
				FfiConverterString strings = FfiConverterString.INSTANCE;
				strings.writeValue(value.name, buf);
				strings.writeValue(value.mimeType, buf);
				StringConverter.INSTANCE.writeValue(value.textContent, buf);
				strings.writeValue(value.previewUrl, buf);
				strings.writeValue(value.downloadUrl, buf);
				ULongConverter longs = ULongConverter.INSTANCE;
				long sizeBytes = value.sizeBytes;
				longs.getClass();
				// Written raw with putLong as the final field, matching the getLong in read and
				// the 8 bytes counted in computeSize.
				buf.putLong(sizeBytes);
			}

    public FilePreviewContentConverter(int i) {}
}
