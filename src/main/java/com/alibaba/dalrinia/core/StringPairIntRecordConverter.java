/*
 * Encodes a LogSourceLocation record as its file string, then its function string, then its line
 * as a 4-byte int. writeValue and read must follow that same field order, and getAllocationSize
 * sums the two string sizes reported by FfiConverterString plus 4. The lift and lower entry points
 * pass RustBuffer values, with this converter, to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LogSourceLocation;
import android.annotation.NonNull;

public final class StringPairIntRecordConverter implements FfiConverter {
    @NonNull
    public static final StringPairIntRecordConverter INSTANCE = new StringPairIntRecordConverter();

    public StringPairIntRecordConverter() {}

    @Override
    public LogSourceLocation lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        writeValue((LogSourceLocation) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Returns getAllocationSize directly, so the size depends on the lengths of the two
        // strings.
        return getAllocationSize((LogSourceLocation) o);
    }

    @Override
    public LogSourceLocation lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public LogSourceLocation liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The size depends on the contents: if FfiConverterString reports 20 bytes for file and 12 for
     * function, the total is 20 + 12 + 4 = 36.
     */
    public long getAllocationSize(@NonNull LogSourceLocation logSourceLocation) {
        // the line number takes 4 bytes
        return FfiConverterString.INSTANCE.allocationSize(logSourceLocation.file) + FfiConverterString.INSTANCE.allocationSize(logSourceLocation.function) + 4L;
    }

    @NonNull
    public LogSourceLocation liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public LogSourceLocation liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull LogSourceLocation logSourceLocation) {
        return lowerIntoRustBuffer(logSourceLocation);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull LogSourceLocation logSourceLocation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, logSourceLocation);
    }

    @Override
    @NonNull
    public LogSourceLocation read(@NonNull ByteBuffer byteBuffer) {
        // Java evaluates constructor arguments left to right, so file is read first, then
        // function, then the line int; this is the order writeValue uses, and reordering either
        // method would mix up the fields.
        return new LogSourceLocation(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), byteBuffer.getInt());
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer(o);
    }

    /**
     * The field order here (file, function, line) is the wire contract that read depends on, and
     * getAllocationSize must cover all three fields.
     */
    public void writeValue(@NonNull LogSourceLocation logSourceLocation, @NonNull ByteBuffer byteBuffer) {
        FfiConverterString.INSTANCE.write(logSourceLocation.file, byteBuffer);
        FfiConverterString.INSTANCE.write(logSourceLocation.function, byteBuffer);
        byteBuffer.putInt(logSourceLocation.line);
    }

    public StringPairIntRecordConverter(int i) {}
}
