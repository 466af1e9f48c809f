/*
 * Converts MarkdownFileTransportFailure errors to and from their RustBuffer byte form: a bare
 * 4-byte int tag from 1 to 7, with no payload after it. writeFailure chooses the tag with an
 * instanceof chain, and read rebuilds a fresh variant object from a switch over the same numbers.
 * Both tables and sizeOfFailure must therefore list the same seven variants in step. The lift and
 * lower methods pass this converter to FfiConverter.DefaultImpls, which works with read, write and
 * allocationSize. allocationSize reports a fixed 4 bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterMarkdownFileTransportFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterMarkdownFileTransportFailure implements FfiConverter {
    @NonNull
    public static final FfiConverterMarkdownFileTransportFailure INSTANCE = new FfiConverterMarkdownFileTransportFailure(0);

    public FfiConverterMarkdownFileTransportFailure() {}

    @Override
    public MarkdownFileTransportFailure lift(RustBuffer.ByValue rustBuffer) {
        return (MarkdownFileTransportFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MarkdownFileTransportFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeFailure((MarkdownFileTransportFailure) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The sizeOfFailure call only enforces that the value is one of the seven known variants.
        // Its returned value is dropped and the fixed tag width of 4 is returned instead.
        sizeOfFailure((MarkdownFileTransportFailure) obj);
        return 4L;
    }

    @Override
    public MarkdownFileTransportFailure liftFfi(Object obj) {
        // liftFfi expects the raw object to be a RustBuffer.ByValue. Any other type fails the cast
        // with ClassCastException.
        return (MarkdownFileTransportFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public MarkdownFileTransportFailure liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return (MarkdownFileTransportFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public MarkdownFileTransportFailure liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public MarkdownFileTransportFailure liftValueBoxed(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull MarkdownFileTransportFailure markdownFileTransportFailure) {
        // lowerValue goes through lowerToRustBuffer, while lowerValueBoxed calls DefaultImpls
        // directly. Both end in the same lowerIntoRustBuffer call.
        return lowerToRustBuffer(markdownFileTransportFailure);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueBoxed(@NonNull MarkdownFileTransportFailure markdownFileTransportFailure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, markdownFileTransportFailure);
    }

    @Override
    @NonNull
    public MarkdownFileTransportFailure read(@NonNull ByteBuffer byteBuffer) {
        // getClass() throws NullPointerException for a null buffer.
        byteBuffer.getClass();
        // Consumes exactly 4 bytes. Tag 4, for example, yields a new NotFound and leaves the
        // position just past the tag.
        switch (byteBuffer.getInt()) {
            case 1: {
                return new MarkdownFileTransportFailure.Cancelled();
            }
            case 2: {
                return new MarkdownFileTransportFailure.Network();
            }
            case 3: {
                return new MarkdownFileTransportFailure.TimedOut();
            }
            case 4: {
                return new MarkdownFileTransportFailure.NotFound();
            }
            case 5: {
                return new MarkdownFileTransportFailure.PermissionDenied();
            }
            case 6: {
                return new MarkdownFileTransportFailure.TooLarge();
            }
            case 7: {
                return new MarkdownFileTransportFailure.Unavailable();
            }
        }
        // Reached for any tag outside 1 to 7, including 0 and negative values. The trailing null
        // gives the method a return on every path.
        ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((MarkdownFileTransportFailure) obj);
    }

    public void writeFailure(@NonNull MarkdownFileTransportFailure markdownFileTransportFailure, @NonNull ByteBuffer byteBuffer) {
        markdownFileTransportFailure.getClass();
        byteBuffer.getClass();
        // Tag order must mirror read: Cancelled 1, Network 2, TimedOut 3, NotFound 4,
        // PermissionDenied 5, TooLarge 6, Unavailable 7. Reordering one side alone would decode
        // errors as the wrong variant.
        if (markdownFileTransportFailure instanceof MarkdownFileTransportFailure.Cancelled) {
            byteBuffer.putInt(1);
        } else if (markdownFileTransportFailure instanceof MarkdownFileTransportFailure.Network) {
            byteBuffer.putInt(2);
        } else if (markdownFileTransportFailure instanceof MarkdownFileTransportFailure.TimedOut) {
            byteBuffer.putInt(3);
        } else if (markdownFileTransportFailure instanceof MarkdownFileTransportFailure.NotFound) {
            byteBuffer.putInt(4);
        } else if (markdownFileTransportFailure instanceof MarkdownFileTransportFailure.PermissionDenied) {
            byteBuffer.putInt(5);
        } else if (markdownFileTransportFailure instanceof MarkdownFileTransportFailure.TooLarge) {
            byteBuffer.putInt(6);
        } else if (markdownFileTransportFailure instanceof MarkdownFileTransportFailure.Unavailable) {
            byteBuffer.putInt(7);
        } else {
            Unreachable.unreachable();
        }
    }

    /**
     * Gives 4 bytes for any of the seven variants, matching the single putInt in writeFailure. An
     * unknown subtype goes to Unreachable, and 0 is returned only if that call returns.
     */
    public long sizeOfFailure(@NonNull MarkdownFileTransportFailure markdownFileTransportFailure) {
        markdownFileTransportFailure.getClass();
        if (!(markdownFileTransportFailure instanceof MarkdownFileTransportFailure.Cancelled) && !(markdownFileTransportFailure instanceof MarkdownFileTransportFailure.Network) && !(markdownFileTransportFailure instanceof MarkdownFileTransportFailure.TimedOut) && !(markdownFileTransportFailure instanceof MarkdownFileTransportFailure.NotFound) && !(markdownFileTransportFailure instanceof MarkdownFileTransportFailure.PermissionDenied) && !(markdownFileTransportFailure instanceof MarkdownFileTransportFailure.TooLarge) && !(markdownFileTransportFailure instanceof MarkdownFileTransportFailure.Unavailable)) {
            Unreachable.unreachable();
            return 0L;
        }
        return 4L;
    }

    public FfiConverterMarkdownFileTransportFailure(int i) {}
}
