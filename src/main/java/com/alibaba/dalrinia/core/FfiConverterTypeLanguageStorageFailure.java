/*
 * Converts LanguageStorageFailure values to and from a byte layout carried in a RustBuffer. The
 * only subtype recognised is Unavailable, which is stored as a single 4-byte int tag of 1. read
 * and write are the two ends of that layout, and allocationSize reports its fixed 4 bytes. The
 * lift and lower entry points cast their untyped argument and pass this converter to the shared
 * FfiConverter.DefaultImpls helpers, so changing the tag needs read and write changed together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.ExceptionHelper3;
import unnamed.NoBranchMatched;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeLanguageStorageFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeLanguageStorageFailure implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeLanguageStorageFailure INSTANCE = new FfiConverterTypeLanguageStorageFailure(0);

    public FfiConverterTypeLanguageStorageFailure() {
    }

    @Override
    public LanguageStorageFailure lift(RustBuffer.ByValue rbuf) {
        // The cast to LanguageStorageFailure is applied to whatever the helper returns for this
        // converter and buffer.
        return (LanguageStorageFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object any) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LanguageStorageFailure) any);
    }

    @Override
    public void write(Object any, ByteBuffer buf) {
        write((LanguageStorageFailure) any, buf);
    }

    @Override
    public long allocationSize(Object any) {
        // sizeOfFailure is called for its checks only: a null argument throws from requireNonNull,
        // and other subtypes reach NoBranchMatched.raise before the fixed 4 is returned.
        sizeOfFailure((LanguageStorageFailure) any);
        return 4L;
    }

    @Override
    public LanguageStorageFailure liftFfi(Object any) {
        // The argument must be a RustBuffer.ByValue; any other object fails the cast before the
        // helper is reached.
        return (LanguageStorageFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) any);
    }

    @Override
    public LanguageStorageFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (LanguageStorageFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOfFailure(@NonNull LanguageStorageFailure languageStorageFailure) {
        Objects.requireNonNull(languageStorageFailure);
        if (languageStorageFailure instanceof LanguageStorageFailure.Unavailable) {
            return 4L;
        }
        // Any subtype other than Unavailable is handed to NoBranchMatched.raise; the 0 below is
        // returned only if that call returns.
        NoBranchMatched.raise();
        return 0L;
    }

    @NonNull
    public LanguageStorageFailure liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (LanguageStorageFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public LanguageStorageFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (LanguageStorageFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LanguageStorageFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull LanguageStorageFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public LanguageStorageFailure read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // Consumes exactly 4 bytes. Tag 1 is the only value mapped to a failure, so a buffer
        // produced by write decodes to a new Unavailable object rather than a shared one.
        if (buf.getInt() == 1) {
            return new LanguageStorageFailure.Unavailable();
        }
        // Any other tag, for example 0 or 2, is passed to ExceptionHelper3.fail with this message,
        // and null is returned only if that call returns.
        ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object any) {
        return lowerToRustBuffer((LanguageStorageFailure) any);
    }

    public void write(@NonNull LanguageStorageFailure value, @NonNull ByteBuffer buf) {
        Objects.requireNonNull(value);
        Objects.requireNonNull(buf);
        if (value instanceof LanguageStorageFailure.Unavailable) {
            // Unavailable is encoded as tag 1, the value read checks for, and fills the 4 bytes
            // that allocationSize reports.
            buf.putInt(1);
            return;
        }
        // For any other subtype nothing is written to the buffer, and control goes to
        // NoBranchMatched.raise.
        NoBranchMatched.raise();
    }

    public FfiConverterTypeLanguageStorageFailure(int i) {
    }
}
