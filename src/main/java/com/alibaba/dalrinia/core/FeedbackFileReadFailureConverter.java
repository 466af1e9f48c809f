/*
 * Serializes the two-variant FeedbackFileReadFailure type as a bare 4-byte tag with no payload:
 * Unavailable is 1 and ReadFailed is 2. read and write keep that table in separate code. A new
 * variant must be added to both, and to allocationSize, which sends unknown subtypes to
 * Unreachable. Conversions between whole RustBuffers and values go through
 * FfiConverter.DefaultImpls, using the singleton INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeFeedbackFileReadFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FeedbackFileReadFailureConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final FeedbackFileReadFailureConverter INSTANCE = new FeedbackFileReadFailureConverter(0);

    public FeedbackFileReadFailureConverter() {
    }

    @Override
    public FeedbackFileReadFailure liftFfi(RustBuffer.ByValue value) {
        return (FeedbackFileReadFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackFileReadFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FeedbackFileReadFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The typed overload still runs, so an unknown subtype reaches Unreachable from here as
        // well. Every known variant is 4 bytes, so that is returned directly.
        allocationSize((FeedbackFileReadFailure) value);
        return 4L;
    }

    @Override
    public FeedbackFileReadFailure lift(Object value) {
        return (FeedbackFileReadFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FeedbackFileReadFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FeedbackFileReadFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull FeedbackFileReadFailure value) {
        // Neither variant carries fields, so each needs only its tag.
        if ((value instanceof FeedbackFileReadFailure.Unavailable) || (value instanceof FeedbackFileReadFailure.ReadFailed)) {
            return 4L;
        }
        // Any other subtype goes to Unreachable.unreachable(). 0 is returned only if that call
        // comes back.
        Unreachable.unreachable();
        return 0L;
    }

    @NonNull
    public FeedbackFileReadFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FeedbackFileReadFailure liftDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FeedbackFileReadFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull FeedbackFileReadFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeedbackFileReadFailure read(@NonNull ByteBuffer buf) {
        // Tag 1 skips the branch and returns Unavailable at the end, and 2 returns ReadFailed.
        // Anything else, such as 0 or 3, goes to ExceptionHelper3.fail, and its null is returned
        // only if that call comes back.
        int code = buf.getInt();
        if (code != 1) {
            if (code == 2) {
                return new FeedbackFileReadFailure.ReadFailed();
            }
            ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
            return null;
        }
        return new FeedbackFileReadFailure.Unavailable();
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((FeedbackFileReadFailure) value);
    }

    /**
     * Writes exactly one int, matching read's table. An unknown subtype writes nothing and is
     * passed to Unreachable.unreachable().
     */
    public void write(@NonNull FeedbackFileReadFailure value, @NonNull ByteBuffer buf) {
        if (value instanceof FeedbackFileReadFailure.Unavailable) {
            buf.putInt(1);
        } else {
            if (!(value instanceof FeedbackFileReadFailure.ReadFailed)) {
                Unreachable.unreachable();
                return;
            }
            buf.putInt(2);
        }
    }

    /**
     * The int parameter is never read. INSTANCE is built with this constructor.
     */
    public FeedbackFileReadFailureConverter(int unused) {
    }
}
