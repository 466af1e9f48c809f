/*
 * Converts SvgPreviewBitmap records to and from a buffer as two 4-byte ints, width then height,
 * followed by the png bytes in FfiConverterByteArray's encoding. read consumes the fields in
 * exactly the order that write produces them. allocationSize adds the ints' fixed 8 bytes to the
 * byte array's own size. All lift and lower variants cast and pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SvgPreviewBitmap;

public final class IntIntBytesRecordConverter implements FfiConverterRustBuffer {
    /**
     * Stateless shared instance, made through the int constructor, which ignores its argument.
     */
    @NonNull
    public static final IntIntBytesRecordConverter INSTANCE = new IntIntBytesRecordConverter(0);

    public IntIntBytesRecordConverter() {}

    @Override
    public SvgPreviewBitmap lift(RustBuffer.ByValue value) {
        return (SvgPreviewBitmap) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SvgPreviewBitmap) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((SvgPreviewBitmap) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((SvgPreviewBitmap) o);
    }

    @Override
    public SvgPreviewBitmap lift(Object o) {
        return (SvgPreviewBitmap) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public SvgPreviewBitmap liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SvgPreviewBitmap) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull SvgPreviewBitmap svgPreviewBitmap) {
        // width and height take 4 bytes each
        return FfiConverterByteArray.INSTANCE.allocationSize(svgPreviewBitmap.png) + 8L;
    }

    @NonNull
    public SvgPreviewBitmap liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SvgPreviewBitmap liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull SvgPreviewBitmap svgPreviewBitmap) {
        return lowerIntoRustBuffer(svgPreviewBitmap);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull SvgPreviewBitmap svgPreviewBitmap) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, svgPreviewBitmap);
    }

    @Override
    @NonNull
    public SvgPreviewBitmap read(@NonNull ByteBuffer byteBuffer) {
        // Arguments are evaluated left to right, so the first getInt reads the value write stored
        // as width, and the second reads the height, before the byte array.
        return new SvgPreviewBitmap(
                byteBuffer.getInt(),
                byteBuffer.getInt(),
                FfiConverterByteArray.INSTANCE.read(byteBuffer)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((SvgPreviewBitmap) o);
    }

    public void write(@NonNull SvgPreviewBitmap svgPreviewBitmap, @NonNull ByteBuffer byteBuffer) {
        // The fixed-size ints come first so that read can take them before the variable-length
        // png.
        byteBuffer.putInt(svgPreviewBitmap.width);
        byteBuffer.putInt(svgPreviewBitmap.height);
        FfiConverterByteArray.INSTANCE.write(svgPreviewBitmap.png, byteBuffer);
    }

    public IntIntBytesRecordConverter(int i) {}
}
