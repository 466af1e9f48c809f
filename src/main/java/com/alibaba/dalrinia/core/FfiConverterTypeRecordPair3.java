package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.AccountCancellationBlocker;

/**
 * Converts AccountCancellationBlocker to and from its buffer form: the strings code and message, written back to
 * back with no tag or separator between them.
 */
public final class FfiConverterTypeRecordPair3 implements FfiConverter {
    /**
     * The converter has no fields, so this one shared instance serves every call.
     */
    @NonNull3
    public static final FfiConverterTypeRecordPair3 INSTANCE = new FfiConverterTypeRecordPair3(0);

    public FfiConverterTypeRecordPair3() {
    }

    @Override
    public AccountCancellationBlocker lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AccountCancellationBlocker) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((AccountCancellationBlocker) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOfRecord((AccountCancellationBlocker) obj);
    }

    @Override
    public AccountCancellationBlocker liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Must equal what writeRecord puts in the buffer, the two string sizes summed. getClass
     * rejects a null record with a NullPointerException.
     */
    public long sizeOfRecord(@NonNull3 AccountCancellationBlocker recordPair3) {
        recordPair3.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        return ffiConverterString.computeSize(recordPair3.code) + ffiConverterString.computeSize(recordPair3.message);
    }

    @NonNull3
    public AccountCancellationBlocker liftTyped(@NonNull3 RustBuffer.ByValue bv) {
        return (AccountCancellationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull3
    public AccountCancellationBlocker liftTypedRaw(@NonNull3 RustBuffer.ByValue bv) {
        return (AccountCancellationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTyped(@NonNull3 AccountCancellationBlocker recordPair3) {
        return lowerToRustBuffer(recordPair3);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTypedRaw(@NonNull3 AccountCancellationBlocker recordPair3) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, recordPair3);
    }

    @Override
    @NonNull3
    public AccountCancellationBlocker read(@NonNull3 ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Java evaluates constructor arguments left to right, so the first string read becomes
        // code. Swapping the reads would swap the fields.
        return new AccountCancellationBlocker(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((AccountCancellationBlocker) obj);
    }

    public void writeRecord(@NonNull3 AccountCancellationBlocker recordPair3, @NonNull3 ByteBuffer byteBuffer) {
        recordPair3.getClass();
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // code is written before message, the same order read consumes them.
        ffiConverterString.write(recordPair3.code, byteBuffer);
        ffiConverterString.write(recordPair3.message, byteBuffer);
    }

    public FfiConverterTypeRecordPair3(int i) {
    }
}
