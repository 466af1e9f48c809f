/*
 * Encodes the two FeedbackDescriptionEditException variants as a 4-byte integer tag for the
 * foreign-function bridge: 1 for InvalidRange and 2 for InvalidBoundary. write and read map
 * between the subclasses and these tags, and allocationSize reports 4 because neither variant
 * carries data after its tag. The Object-typed overrides cast and forward to the typed methods,
 * and lifting and lowering go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeFeedbackDescriptionEditError\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FeedbackDescriptionEditErrorConverter implements FfiConverter {

    /**
     * One shared instance built through the int constructor; the converter holds no state.
     */
    @NonNull
    public static final FeedbackDescriptionEditErrorConverter INSTANCE = new FeedbackDescriptionEditErrorConverter(0);

    public FeedbackDescriptionEditErrorConverter() {
    }

    @Override
    public FeedbackDescriptionEditException lift(RustBuffer.ByValue byValue) {
        return (FeedbackDescriptionEditException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackDescriptionEditException) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FeedbackDescriptionEditException) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The result of allocationSizeOf is discarded, but the call still runs its subtype check
        // before the fixed width is returned.
        allocationSizeOf((FeedbackDescriptionEditException) value);
        // every variant is encoded as a 4-byte tag
        return 4L;
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (FeedbackDescriptionEditException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FeedbackDescriptionEditException liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (FeedbackDescriptionEditException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOf(@NonNull FeedbackDescriptionEditException value) {
        // Neither known variant has fields, so each costs only the tag width; any other subtype
        // reaches Unreachable.fail.
        if (value instanceof FeedbackDescriptionEditException.InvalidRange
                || value instanceof FeedbackDescriptionEditException.InvalidBoundary) {
            return 4L;
        }
        Unreachable.fail();
        return 0L;
    }

    @NonNull
    public FeedbackDescriptionEditException liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (FeedbackDescriptionEditException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public FeedbackDescriptionEditException liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (FeedbackDescriptionEditException) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FeedbackDescriptionEditException value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull FeedbackDescriptionEditException value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeedbackDescriptionEditException read(@NonNull ByteBuffer buf) {
        // The tag is read as an int in the buffer's byte order. For example, tag 1 fails the i !=
        // 1 test and yields InvalidRange, tag 2 yields InvalidBoundary, and tag 0 or 3 reaches
        // ExceptionHelper.fail.
        int i = buf.getInt();
        if (i != 1) {
            if (i == 2) {
                return new FeedbackDescriptionEditException.InvalidBoundary();
            }
            // The null is returned only if ExceptionHelper.fail returns normally.
            ExceptionHelper.fail("invalid error enum value, something is very wrong!!");
            return null;
        }
        return new FeedbackDescriptionEditException.InvalidRange();
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FeedbackDescriptionEditException) value);
    }

    public void write(@NonNull FeedbackDescriptionEditException value, @NonNull ByteBuffer buf) {
        // Nothing follows the tag. A new variant needs its own tag here, a matching branch in read
        // and a case in allocationSizeOf.
        if (value instanceof FeedbackDescriptionEditException.InvalidRange) {
            buf.putInt(1);
        } else {
            if (!(value instanceof FeedbackDescriptionEditException.InvalidBoundary)) {
                Unreachable.fail();
                return;
            }
            buf.putInt(2);
        }
    }

    public FeedbackDescriptionEditErrorConverter(int i) {
    }
}
