/*
 * Serializes the FileResourceFailure error hierarchy for RustBuffer transfer. Each of the variants
 * Unavailable, Corrupt, UnsupportedVersion, Stale and TooLarge travels as a four-byte integer code
 * from 1 to 5, with no payload. writeError picks the code by instanceof checks and read builds a
 * fresh variant object from the code, so both tables must keep the same numbering.
 * FfiConverter.DefaultImpls drives read, write and allocationSize on the shared INSTANCE for
 * whole-buffer lift and lower.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeFileResourceFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterFileResourceFailure implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterFileResourceFailure INSTANCE = new FfiConverterFileResourceFailure(0);

    public FfiConverterFileResourceFailure() {
    }

    @Override
    public FileResourceFailure lift(RustBuffer.ByValue rbuf) {
        return (FileResourceFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileResourceFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeError((FileResourceFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        serializedSize((FileResourceFailure) value);
        // The size never depends on which variant is passed. serializedSize runs for its type
        // checks, and its result for each listed variant, 4, matches this constant.
        return 4L;
    }

    @Override
    public FileResourceFailure lift(Object value) {
        return (FileResourceFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FileResourceFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (FileResourceFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull FileResourceFailure value) {
        value.getClass();
        // Only the five listed variants are sized. Each one is a bare int code with no fields,
        // hence 4; any other subclass reaches Unreachable.fail.
        if ((value instanceof FileResourceFailure.Unavailable) || (value instanceof FileResourceFailure.Corrupt) || (value instanceof FileResourceFailure.UnsupportedVersion) || (value instanceof FileResourceFailure.Stale) || (value instanceof FileResourceFailure.TooLarge)) {
            return 4L;
        }
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public FileResourceFailure liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public FileResourceFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FileResourceFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull FileResourceFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FileResourceFailure read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The code is consumed before dispatch, so afterwards the buffer sits just past these four
        // bytes. For example, reading 4 yields a new Stale instance.
        int i = buf.getInt();
        if (i == 1) {
            return new FileResourceFailure.Unavailable();
        }
        if (i == 2) {
            return new FileResourceFailure.Corrupt();
        }
        if (i == 3) {
            return new FileResourceFailure.UnsupportedVersion();
        }
        if (i == 4) {
            return new FileResourceFailure.Stale();
        }
        // Codes outside 1 to 5, including 0 and negatives, go to ExceptionHelper3.fail with a
        // message. Only exactly 5 falls through to TooLarge.
        if (i != 5) {
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            return null;
        }
        return new FileResourceFailure.TooLarge();
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FileResourceFailure) value);
    }

    public void writeError(@NonNull FileResourceFailure value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // These codes must match read: Unavailable 1, Corrupt 2, UnsupportedVersion 3, Stale 4,
        // TooLarge 5. Each branch writes a single int, matching the 4 bytes that allocationSize
        // reports.
        if (value instanceof FileResourceFailure.Unavailable) {
            buf.putInt(1);
            return;
        }
        if (value instanceof FileResourceFailure.Corrupt) {
            buf.putInt(2);
            return;
        }
        if (value instanceof FileResourceFailure.UnsupportedVersion) {
            buf.putInt(3);
        } else if (value instanceof FileResourceFailure.Stale) {
            buf.putInt(4);
        } else {
            // A subclass not handled above writes nothing to the buffer and goes to
            // Unreachable.fail.
            if (!(value instanceof FileResourceFailure.TooLarge)) {
                Unreachable.fail();
                return;
            }
            buf.putInt(5);
        }
    }

    public FfiConverterFileResourceFailure(int i) {
    }
}
