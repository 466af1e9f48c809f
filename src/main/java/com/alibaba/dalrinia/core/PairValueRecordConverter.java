/*
 * Converts a CategoryOption record to and from its FFI byte form: the first string, then the
 * second string, then one byte for the enabled flag. Both strings go through
 * StringConverter.INSTANCE, and the flag is written as a raw byte. When reading, the flag goes
 * through BooleanReader with BooleanConverter. computeAllocationSize, writeValue and read all
 * follow that same field order. All lift and lower entry points delegate to
 * FfiConverter.DefaultImpls, which calls these methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.CategoryOption;
import android.annotation.NonNull;

public final class PairValueRecordConverter implements FfiConverter {

    /**
     * Shared instance; the converter keeps no per-call state.
     */
    @NonNull
    public static final PairValueRecordConverter INSTANCE = new PairValueRecordConverter(0);

    public PairValueRecordConverter() {
    }

    @Override
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftCheckedFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize(Object value) {
        return computeAllocationSize((CategoryOption) value);
    }

    /**
     * The size is the two encoded string sizes plus one byte. Example: strings that encode to 7
     * and 11 bytes give 18, and the method returns 19.
     */
    public long computeAllocationSize(@NonNull CategoryOption value) {
        // getClass() throws NullPointerException for a null record before any field is read.
        value.getClass();
        StringConverter uriConverter = StringConverter.INSTANCE;
        long firstSize = uriConverter.size(value.first);
        long total = uriConverter.size(value.second) + firstSize;
        // one byte for the boolean flag
        return total + 1L;
    }

    @NonNull
    public CategoryOption lift(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public CategoryOption liftChecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull CategoryOption value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull CategoryOption value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public CategoryOption read(@NonNull ByteBuffer buf) {
        buf.getClass();
        StringConverter uriConverter = StringConverter.INSTANCE;
        // Java evaluates constructor arguments left to right, so the first string, the second
        // string and the flag are read in the same order that writeValue writes them.
        return new CategoryOption(uriConverter.read(buf), uriConverter.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((CategoryOption) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((CategoryOption) value, buf);
    }

    public void writeValue(@NonNull CategoryOption value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        StringConverter uriConverter = StringConverter.INSTANCE;
        // Changing the order of these writes would misalign every later read, because read decodes
        // the fields by position alone.
        uriConverter.write(value.first, buf);
        uriConverter.write(value.second, buf);
        // The flag is written as 1 for true and 0 for false, the one byte counted in
        // computeAllocationSize.
        buf.put((byte) (value.enabled ? 1 : 0));
    }

    public PairValueRecordConverter(int unused) {
    }
}
