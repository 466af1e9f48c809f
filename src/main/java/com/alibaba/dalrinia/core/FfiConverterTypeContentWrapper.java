/*
 * Converts SessionArtifactsEntry values to and from the native buffer format. The typed write,
 * read and allocationSize carry the logic; the Object overloads cast and forward to them, and the
 * lift and lower entry points pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.SessionArtifactsEntry;
import android.annotation.NonNull;

/**
 * Encodes SessionArtifactsEntry as nothing but its key field, by way of StringConverter. No tag or length
 * of its own is added.
 */
public final class FfiConverterTypeContentWrapper implements FfiConverter {

    /**
     * Single shared instance; the converter has no fields.
     */
    @NonNull
    public static final FfiConverterTypeContentWrapper INSTANCE = new FfiConverterTypeContentWrapper(0);

    public FfiConverterTypeContentWrapper() {
    }

    /**
     * Each lift variant, liftFfi included, ends in the same DefaultImpls.liftFromRustBuffer call,
     * so they differ only in signature and cast.
     */
    @Override
    public SessionArtifactsEntry lift(RustBuffer.ByValue byValue) {
        return (SessionArtifactsEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionArtifactsEntry) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((SessionArtifactsEntry) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((SessionArtifactsEntry) o);
    }

    @Override
    public SessionArtifactsEntry liftFfi(Object o) {
        return (SessionArtifactsEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public SessionArtifactsEntry liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (SessionArtifactsEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull SessionArtifactsEntry value) {
        // Must report exactly what write emits. Both go through StringConverter, so they agree as
        // long as neither is changed alone.
        return StringConverter.INSTANCE.allocationSize(value.key);
    }

    @NonNull
    public SessionArtifactsEntry liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (SessionArtifactsEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public SessionArtifactsEntry liftCheckedFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (SessionArtifactsEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Goes through the Object form of lowerIntoRustBuffer, so it ends in the same DefaultImpls
     * call as lowerToRustBuffer.
     */
    @NonNull
    public RustBuffer.ByValue lower(@NonNull SessionArtifactsEntry contentWrapper) {
        return lowerIntoRustBuffer(contentWrapper);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull SessionArtifactsEntry contentWrapper) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, contentWrapper);
    }

    @Override
    @NonNull
    public SessionArtifactsEntry read(@NonNull ByteBuffer byteBuffer) {
        // Consumes only the bytes that StringConverter reads. Anything after them is left for the
        // next field.
        return new SessionArtifactsEntry(StringConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((SessionArtifactsEntry) o);
    }

    /**
     * Writes only the key; read rebuilds the entry from that key alone through its one-argument
     * constructor.
     */
    public void write(@NonNull SessionArtifactsEntry value, @NonNull ByteBuffer buf) {
        StringConverter.INSTANCE.write(value.key, buf);
    }

    /**
     * Used to build INSTANCE; like the no-argument constructor it does nothing.
     */
    public FfiConverterTypeContentWrapper(int i) {
    }
}
