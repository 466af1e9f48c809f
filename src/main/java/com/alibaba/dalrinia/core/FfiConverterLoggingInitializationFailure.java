/*
 * Converts the LoggingInitializationFailure error type to and from the byte form carried in a
 * RustBuffer. Each variant is a bare 4-byte int tag. writeFailure puts 1, 2 or 3, and read maps
 * the same tags back to new variant instances, so the two tables must change together. The lift
 * and lower entry points all hand this converter to FfiConverter.DefaultImpls, which works with
 * read, write and allocationSize. allocationSize always reports 4 bytes. Callers use the shared
 * INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeLoggingInitializationFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterLoggingInitializationFailure implements FfiConverter {
    @NonNull
    public static final FfiConverterLoggingInitializationFailure INSTANCE = new FfiConverterLoggingInitializationFailure(0);

    public FfiConverterLoggingInitializationFailure() {}

    @Override
    public LoggingInitializationFailure lift(RustBuffer.ByValue rustBuffer) {
        return (LoggingInitializationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoggingInitializationFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeFailure((LoggingInitializationFailure) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // sizeOfFailure is called only for its variant check, which reaches Unreachable for a
        // subtype outside the three variants. Its result is not used, because every known variant
        // takes the same 4 bytes.
        sizeOfFailure((LoggingInitializationFailure) obj);
        return 4L;
    }

    @Override
    public LoggingInitializationFailure liftFfi(Object obj) {
        return (LoggingInitializationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public LoggingInitializationFailure liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (LoggingInitializationFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public LoggingInitializationFailure liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public LoggingInitializationFailure liftValueBoxed(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull LoggingInitializationFailure loggingInitializationFailure) {
        return lowerToRustBuffer(loggingInitializationFailure);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueBoxed(@NonNull LoggingInitializationFailure loggingInitializationFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, loggingInitializationFailure);
    }

    @Override
    @NonNull
    public LoggingInitializationFailure read(@NonNull ByteBuffer byteBuffer) {
        // getClass() on the buffer throws NullPointerException for a null argument before any
        // bytes are read.
        byteBuffer.getClass();
        // Reads the 4-byte tag and advances the buffer position by 4. For example, tag 2 yields a
        // new InvalidUtcOffset.
        int i = byteBuffer.getInt();
        if (i == 1) {
            return new LoggingInitializationFailure.AlreadyInitialized();
        }
        if (i == 2) {
            return new LoggingInitializationFailure.InvalidUtcOffset();
        }
        if (i == 3) {
            return new LoggingInitializationFailure.DiagnosticFileUnavailable();
        }
        // Any tag other than 1 to 3, such as 0 or 4, is reported through ExceptionHelper3.fail.
        // The null return after it gives the method a value on every path.
        ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((LoggingInitializationFailure) obj);
    }

    public void writeFailure(@NonNull LoggingInitializationFailure loggingInitializationFailure, @NonNull ByteBuffer byteBuffer) {
        loggingInitializationFailure.getClass();
        byteBuffer.getClass();
        // Tags here must match read: AlreadyInitialized is 1, InvalidUtcOffset is 2,
        // DiagnosticFileUnavailable is 3. A new variant needs a branch here, in read and in
        // sizeOfFailure.
        if (loggingInitializationFailure instanceof LoggingInitializationFailure.AlreadyInitialized) {
            byteBuffer.putInt(1);
        } else if (loggingInitializationFailure instanceof LoggingInitializationFailure.InvalidUtcOffset) {
            byteBuffer.putInt(2);
        } else if (loggingInitializationFailure instanceof LoggingInitializationFailure.DiagnosticFileUnavailable) {
            byteBuffer.putInt(3);
        } else {
            Unreachable.unreachable();
        }
    }

    /**
     * Returns 4 for each of the three known variants, the width of the int tag that writeFailure
     * puts. Any other subtype goes to Unreachable.
     */
    public long sizeOfFailure(@NonNull LoggingInitializationFailure loggingInitializationFailure) {
        loggingInitializationFailure.getClass();
        if (!(loggingInitializationFailure instanceof LoggingInitializationFailure.AlreadyInitialized) && !(loggingInitializationFailure instanceof LoggingInitializationFailure.InvalidUtcOffset) && !(loggingInitializationFailure instanceof LoggingInitializationFailure.DiagnosticFileUnavailable)) {
            Unreachable.unreachable();
            return 0L;
        }
        return 4L;
    }

    public FfiConverterLoggingInitializationFailure(int i) {}
}
