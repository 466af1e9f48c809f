/*
 * Encodes the four HtmlFileRenderingFailure variants as a 4-byte integer tag for the
 * foreign-function bridge: Cancelled 1, Network 2, TimedOut 3 and Unavailable 4. write and read
 * map between the subclasses and these tags, and allocationSize reports 4 because no variant
 * carries data. The Object-typed overrides cast and forward to the typed methods, and lifting and
 * lowering go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/HtmlFileRenderingFailureConverter\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class HtmlFileRenderingFailureConverter implements FfiConverter {

    /**
     * One shared instance built through the int constructor; the converter holds no state.
     */
    @NonNull
    public static final HtmlFileRenderingFailureConverter INSTANCE = new HtmlFileRenderingFailureConverter(0);

    public HtmlFileRenderingFailureConverter() {
    }

    @Override
    public HtmlFileRenderingFailure lift(RustBuffer.ByValue byValue) {
        return (HtmlFileRenderingFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (HtmlFileRenderingFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((HtmlFileRenderingFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The subtype check in allocationSizeOf still runs, but its result is discarded in favour
        // of the fixed tag width.
        allocationSizeOf((HtmlFileRenderingFailure) value);
        // every variant is encoded as a 4-byte tag
        return 4L;
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (HtmlFileRenderingFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public HtmlFileRenderingFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (HtmlFileRenderingFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOf(@NonNull HtmlFileRenderingFailure value) {
        // All four known variants are field-less, so each is just the tag; any other subtype
        // reaches Unreachable.fail.
        if (value instanceof HtmlFileRenderingFailure.Cancelled || value instanceof HtmlFileRenderingFailure.Network
                || value instanceof HtmlFileRenderingFailure.TimedOut
                || value instanceof HtmlFileRenderingFailure.Unavailable) {
            return 4L;
        }
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public HtmlFileRenderingFailure liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (HtmlFileRenderingFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public HtmlFileRenderingFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (HtmlFileRenderingFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull HtmlFileRenderingFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull HtmlFileRenderingFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public HtmlFileRenderingFailure read(@NonNull ByteBuffer buf) {
        // The nested tests peel off one tag at a time. For example, tag 3 passes i != 1 and i !=
        // 2, fails i != 3 and yields TimedOut, while tag 5 falls through to ExceptionHelper.fail.
        int i = buf.getInt();
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        return new HtmlFileRenderingFailure.Unavailable();
                    }
                    // Tags outside 1 to 4 end here; the null is returned only if
                    // ExceptionHelper.fail returns normally.
                    ExceptionHelper.fail("invalid error enum value, something is very wrong!!");
                    return null;
                }
                return new HtmlFileRenderingFailure.TimedOut();
            }
            return new HtmlFileRenderingFailure.Network();
        }
        return new HtmlFileRenderingFailure.Cancelled();
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((HtmlFileRenderingFailure) value);
    }

    public void write(@NonNull HtmlFileRenderingFailure value, @NonNull ByteBuffer buf) {
        // Cancelled returns right after its tag; the other variants go through the else-if chain,
        // and each writes exactly one int.
        if (value instanceof HtmlFileRenderingFailure.Cancelled) {
            buf.putInt(1);
            return;
        }
        if (value instanceof HtmlFileRenderingFailure.Network) {
            buf.putInt(2);
        } else if (value instanceof HtmlFileRenderingFailure.TimedOut) {
            buf.putInt(3);
        } else {
            // A subtype other than the four known ones writes nothing and calls Unreachable.fail,
            // so a new variant needs a tag here, in read and in allocationSizeOf.
            if (!(value instanceof HtmlFileRenderingFailure.Unavailable)) {
                Unreachable.fail();
                return;
            }
            buf.putInt(4);
        }
    }

    public HtmlFileRenderingFailureConverter(int i) {
    }
}
