/*
 * Serializes a local file preview snapshot (Snapshot2) to and from a byte buffer shared with the
 * native side. write emits the fields one after another, and read rebuilds them through the
 * Snapshot2 constructor while the buffer position advances field by field. allocationSize adds
 * constants for the fixed-width parts to the sizes that the nested converters report for strings,
 * optionals and the failure. The nested converters are shared singletons. Adding, removing or
 * moving a field means changing all three methods the same way, or reads drift out of step.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanBufferReader;
import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.FlagBufferReader;
import android.annotation.NonNull;
import unnamed.Snapshot2;

/**
 * Encodes a Snapshot2 as its fields in a fixed order. write, read and allocationSize must all
 * follow that order: revision, phase, title, progress, kind, quality-preview flag, reading mode,
 * language, failure, three flags, path.
 */
public final class LocalFilePreviewStateConverter implements FfiConverter {
    @NonNull
    public static final LocalFilePreviewStateConverter INSTANCE = new LocalFilePreviewStateConverter(0);

    public LocalFilePreviewStateConverter() {}

    @Override
    public Object liftValue(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Snapshot2) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((Snapshot2) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((Snapshot2) value);
    }

    @Override
    public Snapshot2 lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Snapshot2 liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Fixed-size fields are counted in the constant terms.
    public long allocationSize(@NonNull Snapshot2 value) {
        LocalFilePreviewPhaseConverter.INSTANCE.sizeOf(value.phase);
        // The 12 covers the 8-byte revision long plus the phase. With the later 9 and 3, the fixed
        // part totals 24 bytes. The title, progress, syntax language, failure and path sizes are
        // added on top.
        long size = FfiConverterString.INSTANCE.allocationSize(value.documentTitle) + 12L;
        size = FfiConverterOptionalULong.INSTANCE.allocationSize(value.progress) + size;
        FilePreviewKindConverter.INSTANCE.sizeOf(value.previewKind);
        LocalFileReadingModeConverter.INSTANCE.sizeOf(value.readingMode);
        // The 9 covers previewKind, the one-byte qualityPreview flag and readingMode.
        size = FfiConverterOptionalSourceFileLanguage.INSTANCE.allocationSize(value.syntaxLanguage) + (size + 9L);
        size = NullableLocalFilePreviewFailureConverter.INSTANCE.allocationSize(value.failure) + size;
        // The 3 counts the initialLoading, refreshing and allowRefresh flags, one byte each. The
        // path string comes last here, as it does in write.
        return StringConverter.INSTANCE.allocationSize(value.path) + (size + 3L);
    }

    @NonNull
    public Snapshot2 liftRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public Snapshot2 liftNullableRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@NonNull Snapshot2 value) {
        // Goes through the Object-typed lowerToRustBuffer, which casts back to Snapshot2 and
        // lowers through DefaultImpls.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull Snapshot2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                value
        );
    }

    @Override
    @NonNull
    public Snapshot2 read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right. That is what keeps these reads in
        // wire order, so the Snapshot2 parameter order must match the sequence used in write.
        return new Snapshot2(
                buf.getLong(),
                LocalFilePreviewPhaseConverter.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterOptionalULong.INSTANCE.read(buf),
                FilePreviewKindConverter.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf),
                LocalFileReadingModeConverter.INSTANCE.read(buf),
                FfiConverterOptionalSourceFileLanguage.INSTANCE.read(buf),
                NullableLocalFilePreviewFailureConverter.INSTANCE.read(buf),
                FfiReadBoolean.read(BooleanConverter.INSTANCE, buf),
                BooleanBufferReader.read(buf, BooleanConverter.INSTANCE),
                FlagBufferReader.read(buf, BooleanConverter.INSTANCE),
                StringConverter.INSTANCE.read(buf)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Unlike handle-based converters, lowering here produces a whole RustBuffer holding the
        // encoded record.
        return lowerToRustBuffer((Snapshot2) value);
    }

    public void write(@NonNull Snapshot2 value, @NonNull ByteBuffer buf) {
        buf.putLong(value.revision);
        LocalFilePreviewPhaseConverter.INSTANCE.write(value.phase, buf);
        FfiConverterString.INSTANCE.write(value.documentTitle, buf);
        FfiConverterOptionalULong.INSTANCE.write(value.progress, buf);
        FilePreviewKindConverter.INSTANCE.write(value.previewKind, buf);
        // A boolean goes out as one byte, 1 for true and 0 for false. It sits between previewKind
        // and readingMode.
        buf.put((byte) (value.qualityPreview ? 1 : 0));
        LocalFileReadingModeConverter.INSTANCE.write(value.readingMode, buf);
        FfiConverterOptionalSourceFileLanguage.INSTANCE.write(value.syntaxLanguage, buf);
        NullableLocalFilePreviewFailureConverter.INSTANCE.write(value.failure, buf);
        // The three trailing flags are written in a fixed sequence: initialLoading, refreshing,
        // allowRefresh. Read picks them up with three successive boolean reads in that same
        // sequence.
        buf.put((byte) (value.initialLoading ? 1 : 0));
        buf.put((byte) (value.refreshing ? 1 : 0));
        buf.put((byte) (value.allowRefresh ? 1 : 0));
        StringConverter.INSTANCE.write(value.path, buf);
    }

    public LocalFilePreviewStateConverter(int i) {}
}
