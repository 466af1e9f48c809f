/*
 * Encodes ExpertSuiteWriteFailureHintFfi enum values as a four-byte int equal to the constant's
 * ordinal plus one. Writing maps the ordinal up by one, and reading maps the int back down by one
 * to index values(). A wire value with no matching constant ends in an IndexOutOfBoundsException,
 * which read passes to ExceptionUtils2.throwAsRuntime. Every value has the same fixed size of four
 * bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WriteFailureHintConverter implements FfiConverter {
    @NonNull
    public static final WriteFailureHintConverter INSTANCE = new WriteFailureHintConverter(0);

    public WriteFailureHintConverter() {
    }

    public WriteFailureHintConverter(int unused) {
    }

    @Override
    public final ExpertSuiteWriteFailureHintFfi lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteWriteFailureHintFfi) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeEnum((ExpertSuiteWriteFailureHintFfi) obj, byteBuffer);
    }

    @Override
    public final long allocationSize(Object obj) {
        calculateSize((ExpertSuiteWriteFailureHintFfi) obj);
        // The call only rejects null; every value takes exactly four bytes, the width of the int
        // written by writeEnum.
        return 4;
    }

    @Override
    public final ExpertSuiteWriteFailureHintFfi liftFfi(Object obj) {
        // A non-RustBuffer.ByValue argument fails the cast with ClassCastException.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public final ExpertSuiteWriteFailureHintFfi liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final long calculateSize(@NonNull ExpertSuiteWriteFailureHintFfi writeFailureHintFfi) {
        writeFailureHintFfi.getClass();
        return 4;
    }

    @NonNull
    public final ExpertSuiteWriteFailureHintFfi liftEnum(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final ExpertSuiteWriteFailureHintFfi liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final RustBuffer.ByValue lowerEnum(@NonNull ExpertSuiteWriteFailureHintFfi writeFailureHintFfi) {
        // Goes through lowerToRustBuffer, giving the same result as lowerToBuffer.
        return lowerToRustBuffer(writeFailureHintFfi);
    }

    @NonNull
    public final RustBuffer.ByValue lowerToBuffer(@NonNull ExpertSuiteWriteFailureHintFfi writeFailureHintFfi) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, writeFailureHintFfi);
    }

    @Override
    @NonNull
    public final ExpertSuiteWriteFailureHintFfi read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Wire values start at 1: a 1 selects values()[0] and 2 selects values()[1], while 0,
            // negative numbers or anything above the constant count produce an out-of-range index.
            return ExpertSuiteWriteFailureHintFfi.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range exception is handed to ExceptionUtils2.throwAsRuntime together with
            // a message; the null return only satisfies the compiler's need for a return value
            // after that call.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ExpertSuiteWriteFailureHintFfi) obj);
    }

    public final void writeEnum(@NonNull ExpertSuiteWriteFailureHintFfi writeFailureHintFfi, @NonNull ByteBuffer byteBuffer) {
        writeFailureHintFfi.getClass();
        byteBuffer.getClass();
        // Example: the first declared constant is written as 1 and the third as 3; reordering or
        // inserting constants changes these numbers, so the declaration order has to match the
        // other side of the boundary.
        byteBuffer.putInt(writeFailureHintFfi.ordinal() + 1);
    }
}
