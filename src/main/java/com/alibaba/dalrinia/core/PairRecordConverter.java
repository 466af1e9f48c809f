package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatArtifactPresentation;
import unnamed.NonNull3;

/**
 * Converts ChatArtifactPresentation as two artifact sequences: images, then files.
 */
public final class PairRecordConverter implements FfiConverterRustBuffer {
    /**
     * Shared instance with no state.
     */
    @NonNull3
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

    @NonNull3
    public ChatArtifactPresentation liftTyped(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ChatArtifactPresentation liftTypedFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lower(@NonNull3 ChatArtifactPresentation chatArtifactPresentation) {
        return lowerIntoRustBuffer(chatArtifactPresentation);
    }

    @NonNull3
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull3 ChatArtifactPresentation chatArtifactPresentation) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatArtifactPresentation);
    }

    @Override
    @NonNull3
    public ChatArtifactPresentation read(@NonNull3 ByteBuffer byteBuffer) {
        // Both sequences use the same converter, so nothing in the bytes tells them apart. The
        // first read becomes images and the second becomes files purely by position.
        return new ChatArtifactPresentation(
                FfiConverterSequenceArtifact.INSTANCE.read(byteBuffer),
                FfiConverterSequenceArtifact.INSTANCE.read(byteBuffer)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatArtifactPresentation) o);
    }

    public void write(@NonNull3 ChatArtifactPresentation chatArtifactPresentation, @NonNull3 ByteBuffer byteBuffer) {
        // Images must come before files to match read. Swapping these two lines would silently
        // exchange the lists instead of failing.
        FfiConverterSequenceArtifact.INSTANCE.write(chatArtifactPresentation.images, byteBuffer);
        FfiConverterSequenceArtifact.INSTANCE.write(chatArtifactPresentation.files, byteBuffer);
    }

    /**
     * Each sequence reports its own size, so an empty list still adds whatever the sequence
     * converter counts for it.
     */
    public long allocationSize(@NonNull3 ChatArtifactPresentation chatArtifactPresentation) {
        long sum = 0L;
        sum += FfiConverterSequenceArtifact.INSTANCE.allocationSize(chatArtifactPresentation.images);
        sum += FfiConverterSequenceArtifact.INSTANCE.allocationSize(chatArtifactPresentation.files);
        return sum;
    }

    public PairRecordConverter(int i) {}
}
