/*
 * Maps HtmlFilePreviewPhase constants to one-based int tags on a ByteBuffer and back. writeValue
 * writes ordinal() + 1, and read takes the int, subtracts 1 and indexes values(), so both sides
 * depend on the declaration order of the enum. allocationSize and sizeOf report a fixed 4 bytes,
 * matching the single int, and the lift and lower methods cast and delegate to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeHtmlFilePreviewPhase implements FfiConverter {

    /**
     * インデックスベースの列挙型を使用して {@link HtmlFilePreviewPhase} を処理する。
     */
    @NonNull
    public static final FfiConverterTypeHtmlFilePreviewPhase INSTANCE = new FfiConverterTypeHtmlFilePreviewPhase(0);

    /**
     * The class has no fields, so the no-arg and int constructors are equivalent; the int is
     * ignored.
     */
    public FfiConverterTypeHtmlFilePreviewPhase() {
    }

    public FfiConverterTypeHtmlFilePreviewPhase(int i) {
    }

    @Override
    public HtmlFilePreviewPhase liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (HtmlFilePreviewPhase) value);
    }

    @Override
    public HtmlFilePreviewPhase lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBufferDirect(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Casts first, so a wrong argument type fails before any buffer is produced.
        return lowerToRustBuffer((HtmlFilePreviewPhase) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull HtmlFilePreviewPhase value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull HtmlFilePreviewPhase value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public HtmlFilePreviewPhase liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (HtmlFilePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public HtmlFilePreviewPhase liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return (HtmlFilePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((HtmlFilePreviewPhase) value);
        // Fixed width: one int tag per value.
        return 4L;
    }

    @NonNull
    @Override
    public HtmlFilePreviewPhase read(@NonNull ByteBuffer buf) {
        // An IndexOutOfBoundsException from the array access, e.g. tag 0 giving index -1, is
        // caught below.
        try {
            // 序数は 1 始まりで書き込まれる
            return HtmlFilePreviewPhase.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Any out-of-range tag is handed here together with the caught exception.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((HtmlFilePreviewPhase) value, buf);
    }

    public long sizeOf(@NonNull HtmlFilePreviewPhase value) {
        return 4L;
    }

    public void writeValue(@NonNull HtmlFilePreviewPhase value, @NonNull ByteBuffer buf) {
        // The inverse of read: the first constant is written as 1, never 0.
        buf.putInt(value.ordinal() + 1);
    }
}
