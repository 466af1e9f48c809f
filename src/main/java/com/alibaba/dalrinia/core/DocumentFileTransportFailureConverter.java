/*
 * Encodes the transport failure error, whose eight variants carry no fields, as one 4-byte int tag
 * from 1 to 8, and decodes that tag back into a new variant instance. write and read hold the same
 * tag table, and allocationSize reports the constant 4 bytes. The Object-typed overrides cast and
 * forward to the typed methods, while the lift and lower entry points hand the whole RustBuffer
 * round trip to the shared defaults in FfiConverter.DefaultImpls. The converter holds no state, so
 * the single INSTANCE can serve every caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDocumentFileTransportFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class DocumentFileTransportFailureConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final DocumentFileTransportFailureConverter INSTANCE = new DocumentFileTransportFailureConverter(0);

    public DocumentFileTransportFailureConverter() {
    }

    @Override
    public DocumentFileTransportFailure lift(RustBuffer.ByValue rbuf) {
        return (DocumentFileTransportFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DocumentFileTransportFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DocumentFileTransportFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed call's result is dropped; it runs the variant check, and the constant 4 equals
        // what it returns for each of the eight listed variants.
        allocationSize((DocumentFileTransportFailure) value);
        return 4L;
    }

    /**
     * A value that is not a RustBuffer.ByValue fails this cast with a ClassCastException before
     * any decoding starts.
     */
    @Override
    public DocumentFileTransportFailure lift(Object value) {
        return (DocumentFileTransportFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DocumentFileTransportFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (DocumentFileTransportFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull DocumentFileTransportFailure value) {
        // No variant has a payload, so each costs only its 4-byte tag; a variant missing from this
        // list falls through to Unreachable.fail, so a new variant has to be added here as well as
        // in read and write.
        if ((value instanceof DocumentFileTransportFailure.InsufficientSpace) || (value instanceof DocumentFileTransportFailure.Cancelled) || (value instanceof DocumentFileTransportFailure.Network) || (value instanceof DocumentFileTransportFailure.TimedOut) || (value instanceof DocumentFileTransportFailure.NotFound) || (value instanceof DocumentFileTransportFailure.PermissionDenied) || (value instanceof DocumentFileTransportFailure.TooLarge) || (value instanceof DocumentFileTransportFailure.Unavailable)) {
            return 4L;
        }
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public DocumentFileTransportFailure liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public DocumentFileTransportFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * lowerIntoRustBuffer(Object) is the only overload with that name in this class, so this ends
     * in the same DefaultImpls call as lowerValueIntoRustBuffer.
     */
    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DocumentFileTransportFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DocumentFileTransportFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DocumentFileTransportFailure read(@NonNull ByteBuffer buf) {
        // Tags are 1-based; for example, the int 3 yields a new Network. Each call builds a fresh
        // object, so the identity of the value that was written is not kept.
        switch (buf.getInt()) {
            case 1:
                return new DocumentFileTransportFailure.InsufficientSpace();
            case 2:
                return new DocumentFileTransportFailure.Cancelled();
            case 3:
                return new DocumentFileTransportFailure.Network();
            case 4:
                return new DocumentFileTransportFailure.TimedOut();
            case 5:
                return new DocumentFileTransportFailure.NotFound();
            case 6:
                return new DocumentFileTransportFailure.PermissionDenied();
            case 7:
                return new DocumentFileTransportFailure.TooLarge();
            case 8:
                return new DocumentFileTransportFailure.Unavailable();
            // Any other int, including 0 or 9, goes to ExceptionHelper3.fail; the null return is
            // reached only if that call returns.
            default:
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DocumentFileTransportFailure) value);
    }

    /**
     * Tags here must match those in read: TimedOut, for example, is written as the int 4 and read
     * back as a new TimedOut.
     */
    public void write(@NonNull DocumentFileTransportFailure value, @NonNull ByteBuffer buf) {
        if (value instanceof DocumentFileTransportFailure.InsufficientSpace) {
            buf.putInt(1);
            return;
        }
        if (value instanceof DocumentFileTransportFailure.Cancelled) {
            buf.putInt(2);
            return;
        }
        if (value instanceof DocumentFileTransportFailure.Network) {
            buf.putInt(3);
            return;
        }
        if (value instanceof DocumentFileTransportFailure.TimedOut) {
            buf.putInt(4);
            return;
        }
        if (value instanceof DocumentFileTransportFailure.NotFound) {
            buf.putInt(5);
            return;
        }
        // This branch has no early return; the else around the later checks is what keeps
        // PermissionDenied from also being tested against TooLarge and Unavailable.
        if (value instanceof DocumentFileTransportFailure.PermissionDenied) {
            buf.putInt(6);
        } else {
            if (value instanceof DocumentFileTransportFailure.TooLarge) {
                buf.putInt(7);
                return;
            }
            if (!(value instanceof DocumentFileTransportFailure.Unavailable)) {
                Unreachable.fail();
                return;
            }
            buf.putInt(8);
        }
    }

    /**
     * The int argument is ignored; this and the no-arg constructor build the same stateless
     * converter, and INSTANCE is made through this one.
     */
    public DocumentFileTransportFailureConverter(int i) {
    }
}
