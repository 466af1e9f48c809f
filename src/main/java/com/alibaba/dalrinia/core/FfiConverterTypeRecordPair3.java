/*
 * Every member goes through FfiConverterString.INSTANCE for both strings. sizeOfRecord adds up the
 * same two fields that writeRecord writes and read consumes. The untyped write, allocationSize and
 * lower cast their argument to AccountCancellationBlocker and call the typed methods. The lift
 * members hand the whole RustBuffer to FfiConverter.DefaultImpls. The class has no fields, so the
 * shared INSTANCE keeps no state between calls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.AccountCancellationBlocker;

/**
 * Converts AccountCancellationBlocker to and from its buffer form: the strings code and message, written back to
 * back with no tag or separator between them.
 */
public final class FfiConverterTypeRecordPair3 implements FfiConverter {
    /**
     * Created through the int constructor, whose argument is ignored.
     */
    @NonNull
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

    /**
     * A non-AccountCancellationBlocker argument fails at the cast with ClassCastException before
     * any byte is written.
     */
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
     * The result is the sum of the two string sizes, with nothing added for a tag or separator.
     * For example, a code taking 10 bytes and a message taking 25 give 35.
     */
    public long sizeOfRecord(@NonNull AccountCancellationBlocker recordPair3) {
        // getClass() acts as a null check, so a null record throws NullPointerException before any
        // size is computed.
        recordPair3.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        return ffiConverterString.computeSize(recordPair3.code) + ffiConverterString.computeSize(recordPair3.message);
    }

    @NonNull
    public AccountCancellationBlocker liftTyped(@NonNull RustBuffer.ByValue bv) {
        return (AccountCancellationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public AccountCancellationBlocker liftTypedRaw(@NonNull RustBuffer.ByValue bv) {
        return (AccountCancellationBlocker) FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull AccountCancellationBlocker recordPair3) {
        // Takes the path through lowerToRustBuffer. lowerTypedRaw reaches the same
        // DefaultImpls.lowerIntoRustBuffer call directly.
        return lowerToRustBuffer(recordPair3);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedRaw(@NonNull AccountCancellationBlocker recordPair3) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, recordPair3);
    }

    @Override
    @NonNull
    public AccountCancellationBlocker read(@NonNull ByteBuffer byteBuffer) {
        // A null buffer throws NullPointerException here, before any string is read.
        byteBuffer.getClass();
        // Java evaluates constructor arguments left to right, so the first string read becomes
        // code. Swapping the reads would swap the fields.
        return new AccountCancellationBlocker(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((AccountCancellationBlocker) obj);
    }

    /**
     * Writes into the caller's buffer at its current position, advancing it past both strings.
     */
    public void writeRecord(@NonNull AccountCancellationBlocker recordPair3, @NonNull ByteBuffer byteBuffer) {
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
