/*
 * Encodes the LocalFilePreviewFailure variants as a bare 4-byte int code and rebuilds them from
 * it. read maps codes 1 to 10 to new instances of InsufficientSpace, Network, TimedOut, NotFound,
 * PermissionDenied, FileChanged, InvalidEncoding, NotText, Unavailable and Cancelled, in that
 * order. writeValue emits the same codes, so the two tables must change together. No variant
 * writes data after its code, which is why sizeOf gives 4 for every listed subclass. The Object
 * overrides cast and forward to these typed methods, and lift and lower delegate to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeLocalFilePreviewFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeLocalFilePreviewFailure implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeLocalFilePreviewFailure INSTANCE = new FfiConverterTypeLocalFilePreviewFailure(0);

    public FfiConverterTypeLocalFilePreviewFailure() {
    }

    public FfiConverterTypeLocalFilePreviewFailure(int i) {
    }

    @Override
    public LocalFilePreviewFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        // The cast rejects arguments that are not a LocalFilePreviewFailure with
        // ClassCastException; null passes the cast.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LocalFilePreviewFailure) value);
    }

    @Override
    public LocalFilePreviewFailure lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBufferDirect(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((LocalFilePreviewFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((LocalFilePreviewFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((LocalFilePreviewFailure) value);
        // Calls sizeOf so that an unlisted subclass reaches its Unreachable.fail branch; known
        // variants take the fixed 4-byte code width returned here.
        return 4L;
    }

    @NonNull
    public LocalFilePreviewFailure liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (LocalFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public LocalFilePreviewFailure liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return (LocalFilePreviewFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull LocalFilePreviewFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull LocalFilePreviewFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override
    public LocalFilePreviewFailure read(@NonNull ByteBuffer buf) {
        // Consumes exactly one int; the code alone decides the variant, e.g. 4 yields a fresh
        // NotFound.
        switch (buf.getInt()) {
            case 1:
                // Each case allocates a new object, so decoded failures are separate instances.
                return new LocalFilePreviewFailure.InsufficientSpace();
            case 2:
                return new LocalFilePreviewFailure.Network();
            case 3:
                return new LocalFilePreviewFailure.TimedOut();
            case 4:
                return new LocalFilePreviewFailure.NotFound();
            case 5:
                return new LocalFilePreviewFailure.PermissionDenied();
            case 6:
                return new LocalFilePreviewFailure.FileChanged();
            case 7:
                return new LocalFilePreviewFailure.InvalidEncoding();
            case 8:
                return new LocalFilePreviewFailure.NotText();
            case 9:
                return new LocalFilePreviewFailure.Unavailable();
            case 10:
                return new LocalFilePreviewFailure.Cancelled();
            default:
                // Codes of 0, negative codes and anything above 10 end up here.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    public long sizeOf(@NonNull LocalFilePreviewFailure value) {
        // Only the ten listed subclasses get a size; each is 4 bytes because writeValue writes
        // nothing after the int code.
        if ((value instanceof LocalFilePreviewFailure.InsufficientSpace) || (value instanceof LocalFilePreviewFailure.Network) || (value instanceof LocalFilePreviewFailure.TimedOut) || (value instanceof LocalFilePreviewFailure.NotFound) || (value instanceof LocalFilePreviewFailure.PermissionDenied) || (value instanceof LocalFilePreviewFailure.FileChanged) || (value instanceof LocalFilePreviewFailure.InvalidEncoding) || (value instanceof LocalFilePreviewFailure.NotText) || (value instanceof LocalFilePreviewFailure.Unavailable) || (value instanceof LocalFilePreviewFailure.Cancelled)) {
            return 4L;
        }
        // Any other subtype falls through to this call.
        Unreachable.fail();
        return 0L;
    }

    public void writeValue(@NonNull LocalFilePreviewFailure value, @NonNull ByteBuffer buf) {
        // Each branch writes the code that read maps back to the same subclass, e.g.
        // PermissionDenied writes 5.
        if (value instanceof LocalFilePreviewFailure.InsufficientSpace) {
            buf.putInt(1);
        } else if (value instanceof LocalFilePreviewFailure.Network) {
            buf.putInt(2);
        } else if (value instanceof LocalFilePreviewFailure.TimedOut) {
            buf.putInt(3);
        } else if (value instanceof LocalFilePreviewFailure.NotFound) {
            buf.putInt(4);
        } else if (value instanceof LocalFilePreviewFailure.PermissionDenied) {
            buf.putInt(5);
        } else if (value instanceof LocalFilePreviewFailure.FileChanged) {
            buf.putInt(6);
        } else if (value instanceof LocalFilePreviewFailure.InvalidEncoding) {
            buf.putInt(7);
        } else if (value instanceof LocalFilePreviewFailure.NotText) {
            buf.putInt(8);
        } else if (value instanceof LocalFilePreviewFailure.Unavailable) {
            buf.putInt(9);
        } else if (value instanceof LocalFilePreviewFailure.Cancelled) {
            buf.putInt(10);
        } else {
            // A subtype outside the ten writes nothing to the buffer before reaching this call.
            Unreachable.fail();
        }
    }
}
