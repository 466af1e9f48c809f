/*
 * Encodes the ten LocalFileOfficeFailure variants as a four-byte integer tag from 1 to 10, and
 * decodes such tags back into new variant objects. No variant carries fields, so the tag is the
 * whole encoding and every encoded value is four bytes. write and read keep the same
 * tag-to-variant table, and encodedSize lists the same ten variants; adding a variant means
 * extending all three in step. The RustBuffer lift and lower entry points hand this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ExceptionHelper3;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeLocalFileOfficeFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterLocalFileOfficeFailure implements FfiConverter {
    /**
     * Shared single instance; the converter holds no state, so one object serves every call.
     */
    @NonNull
    public static final FfiConverterLocalFileOfficeFailure INSTANCE = new FfiConverterLocalFileOfficeFailure();

    @Override
    public LocalFileOfficeFailure lift(RustBuffer.ByValue rustBuffer) {
        return (LocalFileOfficeFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    /**
     * Casts and delegates to FfiConverter.DefaultImpls.lowerIntoRustBuffer, passing this
     * converter; a value of another type fails the cast with ClassCastException.
     */
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LocalFileOfficeFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((LocalFileOfficeFailure) obj, byteBuffer);
    }

    /**
     * Reports a fixed 4 bytes, matching the single int that write puts for any variant.
     */
    @Override
    public long allocationSize(Object obj) {
        encodedSize((LocalFileOfficeFailure) obj);
        return 4L;
    }

    @Override
    public LocalFileOfficeFailure liftFfi(Object obj) {
        return (LocalFileOfficeFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public LocalFileOfficeFailure liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (LocalFileOfficeFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    /**
     * Returns 4 for each of the ten known variants; any other value reaches
     * Unreachable.noWhenBranchMatched before the fallback return of 0.
     */
    public long encodedSize(@NonNull LocalFileOfficeFailure value) {
        // every variant is encoded as a 4-byte tag only
        if ((value instanceof LocalFileOfficeFailure.Unsupported) || (value instanceof LocalFileOfficeFailure.InsufficientSpace) || (value instanceof LocalFileOfficeFailure.Network) || (value instanceof LocalFileOfficeFailure.TimedOut) || (value instanceof LocalFileOfficeFailure.NotFound) || (value instanceof LocalFileOfficeFailure.PermissionDenied) || (value instanceof LocalFileOfficeFailure.FileChanged) || (value instanceof LocalFileOfficeFailure.UploadRejected) || (value instanceof LocalFileOfficeFailure.Unavailable) || (value instanceof LocalFileOfficeFailure.Cancelled)) {
            return 4L;
        }
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull
    public LocalFileOfficeFailure liftBuffer(@NonNull RustBuffer.ByValue asBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, asBuffer);
    }

    @NonNull
    public LocalFileOfficeFailure liftRustBuffer(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull LocalFileOfficeFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull LocalFileOfficeFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * Reads one int and builds a fresh variant for it, so decoded values are new objects rather
     * than shared ones; for example, a tag of 3 yields a Network and 10 yields a Cancelled.
     */
    @Override
    @NonNull
    public LocalFileOfficeFailure read(@NonNull ByteBuffer buffer) {
        switch (buffer.getInt()) {
            case 1:
                return new LocalFileOfficeFailure.Unsupported();
            case 2:
                return new LocalFileOfficeFailure.InsufficientSpace();
            case 3:
                return new LocalFileOfficeFailure.Network();
            case 4:
                return new LocalFileOfficeFailure.TimedOut();
            case 5:
                return new LocalFileOfficeFailure.NotFound();
            case 6:
                return new LocalFileOfficeFailure.PermissionDenied();
            case 7:
                return new LocalFileOfficeFailure.FileChanged();
            case 8:
                return new LocalFileOfficeFailure.UploadRejected();
            case 9:
                return new LocalFileOfficeFailure.Unavailable();
            case 10:
                return new LocalFileOfficeFailure.Cancelled();
            // Tags of 0, negative numbers and anything above 10 land here and are passed to
            // ExceptionHelper3.fail with a message.
            default:
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((LocalFileOfficeFailure) obj);
    }

    /**
     * Tests each variant in turn and writes its tag with no payload; for instance, a TimedOut goes
     * out as 4 and an UploadRejected as 8. The numbers must match the cases in read, since a
     * mismatch would decode as a different variant.
     */
    public void write(@NonNull LocalFileOfficeFailure value, @NonNull ByteBuffer buffer) {
        if (value instanceof LocalFileOfficeFailure.Unsupported) {
            buffer.putInt(1);
            return;
        }
        if (value instanceof LocalFileOfficeFailure.InsufficientSpace) {
            buffer.putInt(2);
            return;
        }
        if (value instanceof LocalFileOfficeFailure.Network) {
            buffer.putInt(3);
            return;
        }
        if (value instanceof LocalFileOfficeFailure.TimedOut) {
            buffer.putInt(4);
            return;
        }
        if (value instanceof LocalFileOfficeFailure.NotFound) {
            buffer.putInt(5);
            return;
        }
        if (value instanceof LocalFileOfficeFailure.PermissionDenied) {
            buffer.putInt(6);
            return;
        }
        if (value instanceof LocalFileOfficeFailure.FileChanged) {
            buffer.putInt(7);
            return;
        }
        if (value instanceof LocalFileOfficeFailure.UploadRejected) {
            buffer.putInt(8);
        } else if (value instanceof LocalFileOfficeFailure.Unavailable) {
            buffer.putInt(9);
        } else {
            // A value that is none of the ten variants writes nothing to the buffer and is handed
            // to Unreachable.noWhenBranchMatched.
            if (!(value instanceof LocalFileOfficeFailure.Cancelled)) {
                Unreachable.noWhenBranchMatched();
                return;
            }
            buffer.putInt(10);
        }
    }
}
