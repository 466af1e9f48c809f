/*
 * Serializes ChatArtifactPresentation as two artifact sequences, images first and files second,
 * both encoded by FfiConverterSequenceArtifact. The two fields share one encoding, so only their
 * position in the buffer tells them apart, and write, read and allocationSize must keep the same
 * order. The lift and lower overloads cast and hand this converter to FfiConverter.DefaultImpls;
 * INSTANCE is the shared stateless converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatArtifactPresentation;
import android.annotation.NonNull;

public final class PairRecordConverter implements FfiConverterRustBuffer {
    /**
     * Created through the int constructor, whose argument is unused.
     */
    @NonNull
    public static final PairRecordConverter INSTANCE = new PairRecordConverter(0);

    public PairRecordConverter() {}

    @Override
    public ChatArtifactPresentation lift(RustBuffer.ByValue value) {
        return (ChatArtifactPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactPresentation) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ChatArtifactPresentation) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ChatArtifactPresentation) o);
    }

    @Override
    public ChatArtifactPresentation lift(Object o) {
        return (ChatArtifactPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatArtifactPresentation liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatArtifactPresentation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatArtifactPresentation liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatArtifactPresentation liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull ChatArtifactPresentation chatArtifactPresentation) {
        return lowerIntoRustBuffer(chatArtifactPresentation);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull ChatArtifactPresentation chatArtifactPresentation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatArtifactPresentation);
    }

    @Override
    @NonNull
    public ChatArtifactPresentation read(@NonNull ByteBuffer byteBuffer) {
        // Left-to-right argument evaluation makes the first call read the images sequence and the
        // second the files sequence. Swapping the order on one side only would silently exchange
        // the two lists rather than fail.
        return new ChatArtifactPresentation(
                FfiConverterSequenceArtifact.INSTANCE.read(byteBuffer),
                FfiConverterSequenceArtifact.INSTANCE.read(byteBuffer)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatArtifactPresentation) o);
    }

    public void write(@NonNull ChatArtifactPresentation chatArtifactPresentation, @NonNull ByteBuffer byteBuffer) {
        // images must come before files to match read.
        FfiConverterSequenceArtifact.INSTANCE.write(chatArtifactPresentation.images, byteBuffer);
        FfiConverterSequenceArtifact.INSTANCE.write(chatArtifactPresentation.files, byteBuffer);
    }

    public long allocationSize(@NonNull ChatArtifactPresentation chatArtifactPresentation) {
        // No header or padding is added: the size is just the two sequence sizes, e.g. 12 for
        // images plus 4 for files gives 16.
        long sum = 0L;
        sum += FfiConverterSequenceArtifact.INSTANCE.allocationSize(chatArtifactPresentation.images);
        sum += FfiConverterSequenceArtifact.INSTANCE.allocationSize(chatArtifactPresentation.files);
        return sum;
    }

    public PairRecordConverter(int i) {}
}
