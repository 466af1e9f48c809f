/*
 * Converts QwenNoteWebCookieEvaluation records for the foreign-function boundary as two fields
 * placed back to back. The accepted field is encoded by FfiConverterFirstField, and the rejections
 * field follows it, encoded by CookieRejectionListConverter. There is no header or presence flag,
 * so the record itself cannot be null, and its size is just the sum of its two fields.
 * Object-typed overrides cast and forward to the typed overloads, while lift and lower go through
 * the FfiConverter default implementations.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.NonNull;
import unnamed.QwenNoteWebCookieEvaluation;

public final class FfiConverterRecordPair5 implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterRecordPair5 INSTANCE = new FfiConverterRecordPair5(0);

    public FfiConverterRecordPair5() {
    }

    @Override
    public QwenNoteWebCookieEvaluation lift(RustBuffer.ByValue value) {
        return (QwenNoteWebCookieEvaluation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (QwenNoteWebCookieEvaluation) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((QwenNoteWebCookieEvaluation) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((QwenNoteWebCookieEvaluation) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return (QwenNoteWebCookieEvaluation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public QwenNoteWebCookieEvaluation liftFromRustBuffer(RustBuffer.ByValue value) {
        return (QwenNoteWebCookieEvaluation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull QwenNoteWebCookieEvaluation value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // The total size is the two field sizes added together. For example, 12 bytes for accepted
        // and 30 for rejections give 42. It must count the same fields that write emits, or the
        // buffer would be too small or would leave unused bytes.
        return FfiConverterFirstField.INSTANCE.computeSize(value.accepted) + CookieRejectionListConverter.INSTANCE.allocationSize(value.rejections);
    }

    @NonNull
    public QwenNoteWebCookieEvaluation liftTyped(@NonNull RustBuffer.ByValue value) {
        return (QwenNoteWebCookieEvaluation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public QwenNoteWebCookieEvaluation liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (QwenNoteWebCookieEvaluation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull QwenNoteWebCookieEvaluation value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull QwenNoteWebCookieEvaluation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public QwenNoteWebCookieEvaluation read(@NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        // Java evaluates constructor arguments left to right, so accepted is read before
        // rejections, matching the write order. Swapping the two arguments would misparse the
        // buffer.
        return new QwenNoteWebCookieEvaluation(FfiConverterFirstField.INSTANCE.read(buf), CookieRejectionListConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((QwenNoteWebCookieEvaluation) value);
    }

    public void write(@NonNull QwenNoteWebCookieEvaluation value, @NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(buf, "buf");
        // The field order here defines the layout that read depends on: accepted first, rejections
        // second.
        FfiConverterFirstField.INSTANCE.writeSequence(value.accepted, buf);
        CookieRejectionListConverter.INSTANCE.write(value.rejections, buf);
    }

    // Used to create the shared INSTANCE.
    public FfiConverterRecordPair5(int marker) {
    }
}
