package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.MarkdownFilePreview;
import unnamed.NonNull3;

/**
 * Converts a MarkdownFilePreview as seven fields in a fixed order: version, path, phase, title, tools,
 * failure, retryable.
 */
public final class FfiConverterMarkdownFilePreview implements FfiConverter<MarkdownFilePreview, RustBuffer.ByValue> {
    public static final @NonNull3 FfiConverterMarkdownFilePreview INSTANCE = new FfiConverterMarkdownFilePreview(0);

    public FfiConverterMarkdownFilePreview() {}

    public FfiConverterMarkdownFilePreview(int i) {}

    @Override
    public @NonNull3 MarkdownFilePreview liftBuffer(@NonNull3 RustBuffer.ByValue value) {
        // Does the same as lift and liftFromBuffer. All go through the shared helper with this
        // converter.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull3 RustBuffer.ByValue lowerToRustBuffer(@NonNull3 MarkdownFilePreview value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@NonNull3 MarkdownFilePreview value, @NonNull3 ByteBuffer buf) {
        writeValue(value, buf);
    }

    @Override
    public long allocationSize(@NonNull3 MarkdownFilePreview value) {
        return computeSize(value);
    }

    @Override
    public @NonNull3 MarkdownFilePreview lift(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull3 MarkdownFilePreview liftFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The size is the variable-length parts plus the fixed ones. For example, path 10, title 20,
     * tools 30 and failure 1 give 10 + 20 + 12 + 30 + 1 + 1 = 74 bytes.
     */
    public long computeSize(@NonNull3 MarkdownFilePreview value) {
        long pathSize = FfiConverterString.INSTANCE.allocationSize(value.path);
        MarkdownFilePreviewPhaseConverter.INSTANCE.sizeOf(value.phase);
        // fixed 12 bytes for the version and the phase
        long size = FfiConverterString.INSTANCE.allocationSize(value.title) + (pathSize + 12L);
        size = FfiConverterSequenceChatMarkdownBlock.INSTANCE.allocationSize(value.tools) + size;
        size = NullableMarkdownFilePreviewFailureConverter.INSTANCE.allocationSize(value.failure) + size;
        // one byte for the retryable flag
        return size + 1L;
    }

    public @NonNull3 MarkdownFilePreview liftFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull3 MarkdownFilePreview liftFromValue(@NonNull3 RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public @NonNull3 RustBuffer.ByValue lowerValue(@NonNull3 MarkdownFilePreview value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull3 RustBuffer.ByValue lowerToBuffer(@NonNull3 MarkdownFilePreview value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull3 MarkdownFilePreview read(@NonNull3 ByteBuffer buf) {
        // Fields are read in exactly the order writeValue writes them. Reordering either side
        // shifts every later field and corrupts the result.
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
    public @NonNull3 RustBuffer.ByValue lower(@NonNull3 MarkdownFilePreview value) {
        return lowerToRustBuffer(value);
    }

    public void writeValue(@NonNull3 MarkdownFilePreview value, @NonNull3 ByteBuffer buf) {
        // The version goes first as an 8-byte long, which read takes back with getLong.
        buf.putLong(value.version);
        FfiConverterString.INSTANCE.write(value.path, buf);
        MarkdownFilePreviewPhaseConverter.INSTANCE.writeValue(value.phase, buf);
        FfiConverterString.INSTANCE.write(value.title, buf);
        FfiConverterSequenceChatMarkdownBlock.INSTANCE.write(value.tools, buf);
        NullableMarkdownFilePreviewFailureConverter.INSTANCE.write(value.failure, buf);
        // the flag is written as a single byte
        buf.put((byte) (value.retryable ? 1 : 0));
    }
}
