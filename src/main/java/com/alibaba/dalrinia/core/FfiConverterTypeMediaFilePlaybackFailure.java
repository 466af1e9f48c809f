/*
 * Maps seven MediaFilePlaybackFailure variants to fixed 4-byte integer codes from 1 to 7 and back.
 * write chooses the code with an instanceof chain, and read turns each code into a new variant
 * instance. sizeOf and allocationSize report 4 bytes for every listed variant. When writing or
 * sizing, an unlisted value is routed to Unreachable.fail; when reading, an unknown code goes to
 * ExceptionHelper3.fail. The code table in read and write must stay in step, because nothing else
 * records which number belongs to which variant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/* compiled from: qw_ffi.kt */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeMediaFilePlaybackFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeMediaFilePlaybackFailure implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeMediaFilePlaybackFailure INSTANCE = new FfiConverterTypeMediaFilePlaybackFailure(0);

    public FfiConverterTypeMediaFilePlaybackFailure() {}

    @Override
    public MediaFilePlaybackFailure lift(RustBuffer.ByValue c) {
        return (MediaFilePlaybackFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MediaFilePlaybackFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((MediaFilePlaybackFailure) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The return value of sizeOf is discarded. The call only runs its instanceof checks, so
        // that an unlisted variant, or null, is sent to Unreachable.fail before the fixed 4 is
        // returned.
        sizeOf((MediaFilePlaybackFailure) obj);
        return 4L;
    }

    @Override
    public MediaFilePlaybackFailure liftFfi(Object obj) {
        return (MediaFilePlaybackFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public MediaFilePlaybackFailure liftFromRustBuffer(RustBuffer.ByValue c) {
        return (MediaFilePlaybackFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    // every known variant is written as a 4-byte discriminant
    public long sizeOf(@NonNull MediaFilePlaybackFailure c) {
        // No variant carries a payload in this encoding, since read builds each one with no
        // arguments, so every listed variant costs just its 4-byte code.
        if (c instanceof MediaFilePlaybackFailure.Cancelled || c instanceof MediaFilePlaybackFailure.Network
                || c instanceof MediaFilePlaybackFailure.TimedOut
                || c instanceof MediaFilePlaybackFailure.NotFound
                || c instanceof MediaFilePlaybackFailure.PermissionDenied
                || c instanceof MediaFilePlaybackFailure.Unsupported
                || c instanceof MediaFilePlaybackFailure.Unavailable) {
            return 4L;
        }
        Unreachable.fail();
        // This line is reached only if Unreachable.fail returns, and allocationSize ignores the 0
        // anyway.
        return 0L;
    }

    @NonNull
    public MediaFilePlaybackFailure liftValue(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public MediaFilePlaybackFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue c) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull MediaFilePlaybackFailure c) {
        return lowerToRustBuffer(c);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull MediaFilePlaybackFailure c) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, c);
    }

    @Override
    @NonNull
    public MediaFilePlaybackFailure read(@NonNull ByteBuffer byteBuffer) {
        // getInt moves the position forward by four bytes, matching the 4 that sizeOf reports.
        // Example: bytes that encode 3 give a new TimedOut instance.
        int i = byteBuffer.getInt();
        if (i == 1) {
            return new MediaFilePlaybackFailure.Cancelled();
        }
        if (i == 2) {
            return new MediaFilePlaybackFailure.Network();
        }
        if (i == 3) {
            return new MediaFilePlaybackFailure.TimedOut();
        }
        if (i == 4) {
            return new MediaFilePlaybackFailure.NotFound();
        }
        if (i == 5) {
            return new MediaFilePlaybackFailure.PermissionDenied();
        }
        if (i == 6) {
            return new MediaFilePlaybackFailure.Unsupported();
        }
        // Any code other than 1 to 7, including 0 or a negative number, reaches
        // ExceptionHelper3.fail; the null after it is returned only if that call comes back.
        if (i != 7) {
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            return null;
        }
        // Each read builds a new object, so a lifted variant is a different instance from the one
        // that was lowered; compare variants by type, not by reference.
        return new MediaFilePlaybackFailure.Unavailable();
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((MediaFilePlaybackFailure) obj);
    }

    public void write(@NonNull MediaFilePlaybackFailure c, @NonNull ByteBuffer byteBuffer) {
        // Each branch writes the code that read maps back to the same variant, for example Network
        // as 2 and Unavailable as 7.
        if (c instanceof MediaFilePlaybackFailure.Cancelled) {
            byteBuffer.putInt(1);
        } else if (c instanceof MediaFilePlaybackFailure.Network) {
            byteBuffer.putInt(2);
        } else if (c instanceof MediaFilePlaybackFailure.TimedOut) {
            byteBuffer.putInt(3);
        } else if (c instanceof MediaFilePlaybackFailure.NotFound) {
            byteBuffer.putInt(4);
        } else if (c instanceof MediaFilePlaybackFailure.PermissionDenied) {
            byteBuffer.putInt(5);
        } else if (c instanceof MediaFilePlaybackFailure.Unsupported) {
            byteBuffer.putInt(6);
        } else if (c instanceof MediaFilePlaybackFailure.Unavailable) {
            byteBuffer.putInt(7);
        } else {
            // A null or unlisted variant writes nothing here and goes to Unreachable.fail.
            Unreachable.fail();
        }
    }

    public FfiConverterTypeMediaFilePlaybackFailure(int i) {}
}
