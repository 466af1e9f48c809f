/*
 * Serializes a PromptRequest as three fields back to back, with no tag or count of its own:
 * prompt, then title, then the file list. Both strings go through FfiConverterString and the files
 * through ChatPromptFileListConverter, so those converters own each field's byte layout.
 * sizeOfValue, read and writeValue must all follow the same field order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.PromptRequest;

public final class FfiConverterTypeCompositeRecord implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeCompositeRecord INSTANCE = new FfiConverterTypeCompositeRecord(0);

    public FfiConverterTypeCompositeRecord() {}

    @Override
    public PromptRequest lift(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PromptRequest) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        writeValue((PromptRequest) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size depends on the content, so it is forwarded from sizeOfValue.
        return sizeOfValue((PromptRequest) obj);
    }

    @Override
    public Object liftFromFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public PromptRequest liftFromRustBuffer(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    public long sizeOfValue(@NonNull PromptRequest value) {
        // The total is the sum of the three field sizes. For example, a prompt, title and file
        // list sized at 10, 6 and 20 bytes give 36.
        return FfiConverterString.INSTANCE.computeSize(value.prompt) + FfiConverterString.INSTANCE.computeSize(value.title) + ChatPromptFileListConverter.INSTANCE.allocationSize(value.files);
    }

    @NonNull
    public PromptRequest liftValue(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public PromptRequest liftRaw(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull PromptRequest value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull PromptRequest value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public PromptRequest read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, so the first string read becomes prompt and the
        // second becomes title. Reordering the writes would silently swap the two.
        return new PromptRequest(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), ChatPromptFileListConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((PromptRequest) obj);
    }

    public void writeValue(@NonNull PromptRequest value, @NonNull ByteBuffer buf) {
        // This order must mirror read: prompt, title, files.
        FfiConverterString.INSTANCE.write(value.prompt, buf);
        FfiConverterString.INSTANCE.write(value.title, buf);
        ChatPromptFileListConverter.INSTANCE.write(value.files, buf);
    }

    public FfiConverterTypeCompositeRecord(int marker) {}
}
