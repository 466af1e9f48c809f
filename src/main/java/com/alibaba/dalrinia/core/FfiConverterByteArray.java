/*
 * Converts byte arrays to and from a length-prefixed form: a 4-byte int count followed by the raw
 * bytes. writeValue and read define that layout, computeSize gives its size, and the lift and
 * lower methods delegate the buffer handling to FfiConverter.DefaultImpls. INSTANCE is the shared
 * converter.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;

public final class FfiConverterByteArray implements FfiConverter
{
    @NonNull
    public static final FfiConverterByteArray INSTANCE;

    public FfiConverterByteArray() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rustBufferByValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBufferByValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        // The cast means a non-byte[] argument fails with ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (byte[]) obj);
    }

    @Override
    public void write(Object obj, java.nio.ByteBuffer byteBuffer) {
        writeValue((byte[]) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((byte[]) obj);
    }

    @Override
    public Object liftFfi(Object byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) byValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The prefix adds 4 bytes to the array length: a 3-byte array needs 7 bytes.
     */
    public long computeSize(@NonNull byte[] bArr) {
        bArr.getClass();
        return bArr.length + 4L;
    }

    @NonNull
    public byte[] liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (byte[]) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public byte[] liftUnchecked(@NonNull RustBuffer.ByValue byValue) {
        return (byte[]) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull byte[] bArr) {
        return lowerToRustBuffer(bArr);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull byte[] bArr) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bArr);
    }

    @Override
    @NonNull
    public byte[] read(@NonNull java.nio.ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The length is read first. A negative value makes the allocation throw
        // NegativeArraySizeException.
        byte[] bArr = new byte[byteBuffer.getInt()];
        // Fills the whole array, so the buffer must hold at least that many remaining bytes.
        byteBuffer.get(bArr);
        return bArr;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((byte[]) obj);
    }

    public void writeValue(@NonNull byte[] bArr, @NonNull java.nio.ByteBuffer byteBuffer) {
        bArr.getClass();
        byteBuffer.getClass();
        // Writes the length before the data, in the same order read expects.
        byteBuffer.putInt(bArr.length);
        byteBuffer.put(bArr);
    }

    static {
        INSTANCE = new FfiConverterByteArray();
    }
}
