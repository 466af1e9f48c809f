/*
 * Builds and parses a MarkdownFilePreview by chaining field converters for strings, the phase, the
 * markdown block sequence and the failure, each reading or writing at the current position of one
 * shared ByteBuffer. computeSize adds those converters' sizes to the fixed bytes, so a buffer of
 * the right length can be allocated before writeValue fills it. read must take fields back in
 * exactly the order writeValue emits them. The lift and lower wrappers hand this singleton to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.MarkdownFilePreview;
import android.annotation.NonNull;

/**
 * Converts a MarkdownFilePreview as seven fields in a fixed order: version, path, phase, title, tools,
 * failure, retryable.
 */
public final class FfiConverterMarkdownFilePreview implements FfiConverter<MarkdownFilePreview, RustBuffer.ByValue> {
    /**
     * Stateless shared instance. The int constructor argument is ignored.
     */
    public static final @NonNull FfiConverterMarkdownFilePreview INSTANCE = new FfiConverterMarkdownFilePreview(0);

    public FfiConverterMarkdownFilePreview() {}

    public FfiConverterMarkdownFilePreview(int i) {}

    @Override
    public @NonNull MarkdownFilePreview liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerToRustBuffer(@NonNull MarkdownFilePreview value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@NonNull MarkdownFilePreview value, @NonNull ByteBuffer buf) {
        writeValue(value, buf);
    }

    @Override
    public long allocationSize(@NonNull MarkdownFilePreview value) {
        return computeSize(value);
    }

    @Override
    public @NonNull MarkdownFilePreview lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull MarkdownFilePreview liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Sums each variable field's encoded size with the fixed bytes. For example, with path and
     * title at 10 bytes each, tools at 20 and failure at 1, size becomes 10 + (10 + 12) = 32, then
     * 52 after tools, then 53 after failure, and the method returns 54 after the retryable byte.
     */
    public long computeSize(@NonNull MarkdownFilePreview value) {
        long pathSize = FfiConverterString.INSTANCE.allocationSize(value.path);
        MarkdownFilePreviewPhaseConverter.INSTANCE.sizeOf(value.phase);
        // fixed 12 bytes for the version and the phase
        long size = FfiConverterString.INSTANCE.allocationSize(value.title) + (pathSize + 12L);
        size = FfiConverterSequenceChatMarkdownBlock.INSTANCE.allocationSize(value.tools) + size;
        size = NullableMarkdownFilePreviewFailureConverter.INSTANCE.allocationSize(value.failure) + size;
        // one byte for the retryable flag
        return size + 1L;
    }

    public @NonNull MarkdownFilePreview liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull MarkdownFilePreview liftFromValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@NonNull MarkdownFilePreview value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerToBuffer(@NonNull MarkdownFilePreview value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull MarkdownFilePreview read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, so each reader consumes its field from buf in the
        // constructor's order. Swapping two arguments would misalign every field that follows.
        return new MarkdownFilePreview(
            buf.getLong(),
            FfiConverterString.INSTANCE.read(buf),
            MarkdownFilePreviewPhaseConverter.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterSequenceChatMarkdownBlock.INSTANCE.read(buf),
            NullableMarkdownFilePreviewFailureConverter.INSTANCE.read(buf),
            BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public @NonNull RustBuffer.ByValue lower(@NonNull MarkdownFilePreview value) {
        return lowerToRustBuffer(value);
    }

    public void writeValue(@NonNull MarkdownFilePreview value, @NonNull ByteBuffer buf) {
        // The version goes first as an 8-byte long, which read takes back with getLong.
        buf.putLong(value.version);
        // Each converter from here on writes at the buffer position the previous one left. These
        // calls must therefore stay in the order that read consumes them.
        FfiConverterString.INSTANCE.write(value.path, buf);
        MarkdownFilePreviewPhaseConverter.INSTANCE.writeValue(value.phase, buf);
        FfiConverterString.INSTANCE.write(value.title, buf);
        FfiConverterSequenceChatMarkdownBlock.INSTANCE.write(value.tools, buf);
        NullableMarkdownFilePreviewFailureConverter.INSTANCE.write(value.failure, buf);
        // the flag is written as a single byte
        buf.put((byte) (value.retryable ? 1 : 0));
    }
}
