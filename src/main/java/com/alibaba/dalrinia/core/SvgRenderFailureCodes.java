/*
 * Converts SvgRenderFailure variants to and from a 4-byte integer code in a ByteBuffer. The
 * thirteen variants are numbered 1 through 13 in the same order in writeFailure, read and
 * sizeOfFailure. The lift and lower methods hand this converter and the value or RustBuffer to
 * FfiConverter.DefaultImpls, while writeFailure and read do the encoding. sizeOfFailure reports 4
 * for every known variant, and allocationSize returns 4 after its check, so an encoded failure is
 * one int with no payload.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeSvgRenderFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class SvgRenderFailureCodes implements FfiConverter {

    /**
     * Single shared converter made with the int-marker constructor; the class has no instance
     * fields, so one object serves every caller.
     */
    @NonNull
    public static final SvgRenderFailureCodes INSTANCE = new SvgRenderFailureCodes(0);

    public SvgRenderFailureCodes() {

    }

    @Override
    public SvgRenderFailure lift(RustBuffer.ByValue xvalue) {
        return (SvgRenderFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, xvalue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object xvalue) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SvgRenderFailure) xvalue);
    }

    @Override
    public void write(Object xvalue, ByteBuffer buf) {
        writeFailure((SvgRenderFailure) xvalue, buf);
    }

    /**
     * sizeOfFailure runs only as a variant check that ends in Unreachable.fail for an unknown
     * subtype; its value is ignored and the fixed 4 is returned.
     */
    @Override
    public long allocationSize(Object xvalue) {
        sizeOfFailure((SvgRenderFailure) xvalue);
        return 4;
    }

    /**
     * The argument is cast to RustBuffer.ByValue before lifting, so any other type throws
     * ClassCastException before decoding starts.
     */
    @Override
    public SvgRenderFailure liftFfi(Object xvalue) {
        return (SvgRenderFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) xvalue);
    }

    @Override
    public SvgRenderFailure liftFromRustBuffer(RustBuffer.ByValue xrbuf) {
        return (SvgRenderFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, xrbuf);
    }

    /**
     * The size never depends on the variant: NotReady and FileChanged both give 4, as does each of
     * the other eleven listed.
     */
    public long sizeOfFailure(@NonNull SvgRenderFailure value) {
        if ((value instanceof SvgRenderFailure.NotReady) || (value instanceof SvgRenderFailure.NotSvg) || (value instanceof SvgRenderFailure.TooLarge) || (value instanceof SvgRenderFailure.InvalidEncoding) || (value instanceof SvgRenderFailure.InvalidDocument) || (value instanceof SvgRenderFailure.UnsupportedContent) || (value instanceof SvgRenderFailure.InvalidDimensions) || (value instanceof SvgRenderFailure.MissingGlyph) || (value instanceof SvgRenderFailure.ResourceLimit) || (value instanceof SvgRenderFailure.Unavailable) || (value instanceof SvgRenderFailure.Cancelled) || (value instanceof SvgRenderFailure.PermissionDenied) || (value instanceof SvgRenderFailure.FileChanged)) {
            return 4;
        }
        // Only a subtype missing from the list gets here; the 0 below is returned only if
        // Unreachable.fail comes back normally.
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public SvgRenderFailure liftFailure(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public SvgRenderFailure liftFailureBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Goes through lowerToRustBuffer, which ends in the same DefaultImpls.lowerIntoRustBuffer call
     * that lowerFailureBuffer makes directly.
     */
    @NonNull
    public RustBuffer.ByValue lowerFailure(@NonNull SvgRenderFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerFailureBuffer(@NonNull SvgRenderFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SvgRenderFailure read(@NonNull ByteBuffer buf) {
        // Consumes one int and builds a new instance for it. The codes must match writeFailure:
        // for example, MissingGlyph is written as 8 and case 8 rebuilds MissingGlyph.
        SvgRenderFailure svgRenderFailureMySVG = switch (buf.getInt()) {
            case 1 -> new SvgRenderFailure.NotReady();
            case 2 -> new SvgRenderFailure.NotSvg();
            case 3 -> new SvgRenderFailure.TooLarge();
            case 4 -> new SvgRenderFailure.InvalidEncoding();
            case 5 -> new SvgRenderFailure.InvalidDocument();
            case 6 -> new SvgRenderFailure.UnsupportedContent();
            case 7 -> new SvgRenderFailure.InvalidDimensions();
            case 8 -> new SvgRenderFailure.MissingGlyph();
            case 9 -> new SvgRenderFailure.ResourceLimit();
            case 10 -> new SvgRenderFailure.Unavailable();
            case 11 -> new SvgRenderFailure.Cancelled();
            case 12 -> new SvgRenderFailure.PermissionDenied();
            case 13 -> new SvgRenderFailure.FileChanged();
            // A code outside 1 to 13, such as 0 or 14, goes to ExceptionHelper3.fail; the null
            // yield only gives the switch expression a value.
            default -> {
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                yield null;
            }
        };
        return svgRenderFailureMySVG;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((SvgRenderFailure) obj);
    }

    /**
     * Only the 4-byte code is written, with no per-variant fields, and the checks run in the same
     * numeric order as read's cases.
     */
    public void writeFailure(@NonNull SvgRenderFailure value, @NonNull ByteBuffer buf) {
        SvgRenderFailure xvalue = value;
        if (xvalue instanceof SvgRenderFailure.NotReady) {
            buf.putInt(1);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.NotSvg) {
            buf.putInt(2);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.TooLarge) {
            buf.putInt(3);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.InvalidEncoding) {
            buf.putInt(4);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.InvalidDocument) {
            buf.putInt(5);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.UnsupportedContent) {
            buf.putInt(6);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.InvalidDimensions) {
            buf.putInt(7);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.MissingGlyph) {
            buf.putInt(8);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.ResourceLimit) {
            buf.putInt(9);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.Unavailable) {
            buf.putInt(10);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.Cancelled) {
            buf.putInt(11);
            return;
        }
        if (xvalue instanceof SvgRenderFailure.PermissionDenied) {
            buf.putInt(12);
        } else if (xvalue instanceof SvgRenderFailure.FileChanged) {
            buf.putInt(13);
        } else {
            // An unlisted subtype reaches Unreachable.fail, and nothing is written to the buffer.
            Unreachable.fail();
        }
    }

    // Used to create INSTANCE.
    public SvgRenderFailureCodes(int marker) {

    }
}
