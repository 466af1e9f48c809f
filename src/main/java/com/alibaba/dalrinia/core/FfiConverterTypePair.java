/*
 * Encodes an AccountCancellationReason as two strings, code then label, each handled by
 * FfiConverterString, and decodes them back in the same order. The lift and lower methods hand the
 * work to FfiConverter.DefaultImpls with this converter. allocationSize returns the sum computed
 * by sizeOfPair, so the size grows with the string contents rather than being fixed.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AccountCancellationReason;
import android.annotation.NonNull;

public final class FfiConverterTypePair implements FfiConverter {

    @NonNull
    public static final FfiConverterTypePair INSTANCE = new FfiConverterTypePair(0);

    public FfiConverterTypePair() {

    }

    @Override
    public AccountCancellationReason lift(RustBuffer.ByValue xvalue) {
        return (AccountCancellationReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, xvalue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object xvalue) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AccountCancellationReason) xvalue);
    }

    @Override
    public void write(Object xvalue, ByteBuffer buf) {
        writePair((AccountCancellationReason) xvalue, buf);
    }

    @Override
    public long allocationSize(Object xvalue) {
        // Returns sizeOfPair's sum directly, so the reported size follows the current lengths of
        // code and label.
        return sizeOfPair((AccountCancellationReason) xvalue);
    }

    @Override
    public AccountCancellationReason liftFfi(Object xvalue) {
        return (AccountCancellationReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) xvalue);
    }

    @Override
    public AccountCancellationReason liftFromRustBuffer(RustBuffer.ByValue xrbuf) {
        return (AccountCancellationReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, xrbuf);
    }

    /**
     * The size is the two string sizes reported by FfiConverterString added together, with no fixed
     * overhead. For example, strings of 12 and 20 bytes give 32.
     */
    public long sizeOfPair(@NonNull AccountCancellationReason value) {
        FfiConverterString xstringToRust;
        AccountCancellationReason xvalue = value;
        long xvalueSize = 0L;
        xstringToRust = FfiConverterString.INSTANCE;
        xvalueSize += xstringToRust.computeSize(xvalue.code);
        xstringToRust = FfiConverterString.INSTANCE;
        xvalueSize += xstringToRust.computeSize(xvalue.label);
        return xvalueSize;
    }

    /**
     * liftPair and liftPairBuffer make the same DefaultImpls.liftFromRustBuffer call, and
     * lowerPair reaches the same lowerIntoRustBuffer that lowerPairBuffer calls, by way of
     * lowerToRustBuffer.
     */
    @NonNull
    public AccountCancellationReason liftPair(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public AccountCancellationReason liftPairBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerPair(@NonNull AccountCancellationReason value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerPairBuffer(@NonNull AccountCancellationReason value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public AccountCancellationReason read(@NonNull ByteBuffer buf) {
        FfiConverterString xstringRead;
        xstringRead = FfiConverterString.INSTANCE;
        // Both reads use the same converter, and Java evaluates the arguments left to right. The
        // first string read therefore becomes code and the second becomes label, the order
        // writePair uses. Swapping the constructor arguments would swap the two fields on every
        // round trip.
        return new AccountCancellationReason(xstringRead.read(buf), xstringRead.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object xvalue) {
        return lowerToRustBuffer((AccountCancellationReason) xvalue);
    }

    /**
     * Code is written before label, and read depends on this order, because the two strings follow
     * each other with nothing between them to tell them apart.
     */
    public void writePair(@NonNull AccountCancellationReason value, @NonNull ByteBuffer buf) {
        FfiConverterString xstringWrite;
        FfiConverterString xstringToRust = FfiConverterString.INSTANCE;
        AccountCancellationReason xvalue = value;
        xstringToRust.write(xvalue.code, buf);
        xstringWrite = FfiConverterString.INSTANCE;
        xstringWrite.write(xvalue.label, buf);
    }

    // Used to create INSTANCE.
    public FfiConverterTypePair(int marker) {

    }
}
