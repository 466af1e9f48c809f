/*
 * Encodes SessionDirectoryPage as its entry list followed by one byte for isTruncated. writeRecord
 * and read handle those two fields in the same order. allocationSizeOfRecord returns the list's
 * size plus one for the flag. The lift and lower entry points pass this shared INSTANCE to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.BooleanReader;
import unnamed.SessionDirectoryPage;

public final class FfiConverterRecordWithFlag implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterRecordWithFlag INSTANCE = new FfiConverterRecordWithFlag(0);

    @Override
    public SessionDirectoryPage lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public FfiConverterRecordWithFlag() {
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((SessionDirectoryPage) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((SessionDirectoryPage) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSizeOfRecord((SessionDirectoryPage) obj);
    }

    @Override
    public SessionDirectoryPage liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public SessionDirectoryPage liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOfRecord(@NonNull SessionDirectoryPage value) {
        // The entry list's size comes entirely from its sequence converter. For example, a list
        // that sizes to 20 bytes makes the whole record 21.
        long size = FfiConverterSequenceTypeSessionFileEntry.INSTANCE.allocationSize(value.entries);
        // the boolean flag takes one byte
        return size + 1L;
    }

    @Override
    @NonNull
    public SessionDirectoryPage read(@NonNull ByteBuffer buf) {
        // The list has to be read before the flag because writeRecord puts the flag after the
        // entries; the argument order gives that sequence.
        return new SessionDirectoryPage(FfiConverterSequenceTypeSessionFileEntry.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionDirectoryPage) obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@NonNull SessionDirectoryPage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecordToBuffer(@NonNull SessionDirectoryPage value) {
        // Gives the same result as lowerRecord, which only takes an extra step through
        // lowerToRustBuffer.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public SessionDirectoryPage liftRecord(@NonNull RustBuffer.ByValue byValue) {
        return (SessionDirectoryPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public SessionDirectoryPage readRecord(@NonNull RustBuffer.ByValue byValue) {
        return (SessionDirectoryPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public void writeRecord(@NonNull SessionDirectoryPage value, @NonNull ByteBuffer buf) {
        // Entries go first and the flag byte last; read and allocationSizeOfRecord both assume
        // this order.
        FfiConverterSequenceTypeSessionFileEntry.INSTANCE.write(value.entries, buf);
        // a boolean is written as a single byte
        buf.put((byte) (value.isTruncated ? 1 : 0));
    }

    public FfiConverterRecordWithFlag(int marker) {
    }
}
