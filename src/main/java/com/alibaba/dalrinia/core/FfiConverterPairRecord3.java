/*
 * Serializes a PairRecord as two string fields, text then uri, written back to back with no
 * separator. text goes through FfiConverterString and uri through StringConverter. read,
 * writeValue and sizeOf each use the same converter per field in the same order, since the bytes
 * carry nothing to realign on. Object-typed interface methods cast and forward to the typed
 * methods, and the RustBuffer paths use FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.PairRecord;

public final class FfiConverterPairRecord3 implements FfiConverter {

    /**
     * Shared stateless instance.
     */
    @NonNull
    public static final FfiConverterPairRecord3 INSTANCE = new FfiConverterPairRecord3(0);
    public FfiConverterPairRecord3() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PairRecord)value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((PairRecord)value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((PairRecord)value);
    }
    @Override
    public PairRecord lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public PairRecord liftFfi(Object rbOrPointer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbOrPointer);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((PairRecord)value);
    }

    public long sizeOf(@NonNull PairRecord value) {
        // The record adds no header of its own, so its size is just the two field sizes. This sum
        // must cover what writeValue emits for the lowered buffer to hold it.
        return FfiConverterString.INSTANCE.computeSize(value.text)
                 + StringConverter.INSTANCE.size(value.uri);
    }

    @NonNull
    public PairRecord liftDirect(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public PairRecord liftAlternate(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull PairRecord value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull PairRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public PairRecord read(@NonNull ByteBuffer buf) {
        // Fields are read text first, matching writeValue. The first reader leaves buf at the
        // start of uri.
        return new PairRecord(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    public void writeValue(@NonNull PairRecord value, @NonNull ByteBuffer buf) {
        // Each field keeps its own converter, so the two are read back with the same converters
        // they were written with.
        FfiConverterString.INSTANCE.write(value.text, buf);
        StringConverter.INSTANCE.write(value.uri, buf);
    }

    public FfiConverterPairRecord3(int i) {
    }
}
