/*
 * Encodes each FeedbackFailure subtype as a 4-byte int tag from 1 to 16, and rebuilds a new
 * instance of the matching subtype from that tag. The tag is the only data written, so no state
 * carried by a subtype object crosses the boundary. writeValue and read must assign the same
 * number to each subtype, and computeSize must list the same subtypes. The Object-typed interface
 * methods cast and forward to these typed methods. Lifting and lowering pass the shared INSTANCE
 * to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeFeedbackFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterFeedbackFailure implements FfiConverter {
    @NonNull
    public static final FfiConverterFeedbackFailure INSTANCE;

    public FfiConverterFeedbackFailure() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((FeedbackFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Every accepted subtype is exactly 4 bytes, so the value computeSize returns is
        // discarded. The call still runs its subtype check and the cast.
        computeSize((FeedbackFailure) value);
        return 4L;
    }

    @Override
    public Object liftFfi(Object rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@NonNull final FeedbackFailure value) {
        // Only the sixteen listed subtypes are given a size; any other FeedbackFailure goes to
        // Unreachable.noWhenBranchMatched. This check mirrors the chain in writeValue, so a new
        // subtype has to be added to both places, and to read.
        if (!(value instanceof FeedbackFailure.EmptyContent) &&
                !(value instanceof FeedbackFailure.TooManyImages) &&
                !(value instanceof FeedbackFailure.InvalidImage) &&
                !(value instanceof FeedbackFailure.InvalidReportId) &&
                !(value instanceof FeedbackFailure.DiagnosticUnavailable) &&
                !(value instanceof FeedbackFailure.ArchiveUnavailable) &&
                !(value instanceof FeedbackFailure.FileReadUnavailable) &&
                !(value instanceof FeedbackFailure.SubmissionInProgress) &&
                !(value instanceof FeedbackFailure.NothingToRetry) &&
                !(value instanceof FeedbackFailure.UploadTemporary) &&
                !(value instanceof FeedbackFailure.UploadRejected) &&
                !(value instanceof FeedbackFailure.NotificationTemporary) &&
                !(value instanceof FeedbackFailure.NotificationRejected) &&
                !(value instanceof FeedbackFailure.NotificationResultUnknown) &&
                !(value instanceof FeedbackFailure.SubmissionCancelled) &&
                !(value instanceof FeedbackFailure.DescriptionTooLong)) {
            Unreachable.noWhenBranchMatched();
            return 0L;
        }
        return 4L;
    }

    @NonNull
    public FeedbackFailure liftValue(@NonNull final RustBuffer.ByValue buffer) {
        return (FeedbackFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public FeedbackFailure liftValueChecked(@NonNull final RustBuffer.ByValue buffer) {
        // Has the same body as liftValue, so it makes no extra check of the lifted value.
        return (FeedbackFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull final FeedbackFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull final FeedbackFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeedbackFailure read(@NonNull final ByteBuffer buf) {
        // Reads one int tag, and each case builds a fresh object rather than reusing a shared one.
        // For example, tag 3 yields a new InvalidImage.
        switch (buf.getInt()) {
            case 1:
                return new FeedbackFailure.EmptyContent();
            case 2:
                return new FeedbackFailure.TooManyImages();
            case 3:
                return new FeedbackFailure.InvalidImage();
            case 4:
                return new FeedbackFailure.InvalidReportId();
            case 5:
                return new FeedbackFailure.DiagnosticUnavailable();
            case 6:
                return new FeedbackFailure.ArchiveUnavailable();
            case 7:
                return new FeedbackFailure.FileReadUnavailable();
            case 8:
                return new FeedbackFailure.SubmissionInProgress();
            case 9:
                return new FeedbackFailure.NothingToRetry();
            case 10:
                return new FeedbackFailure.UploadTemporary();
            case 11:
                return new FeedbackFailure.UploadRejected();
            case 12:
                return new FeedbackFailure.NotificationTemporary();
            case 13:
                return new FeedbackFailure.NotificationRejected();
            case 14:
                return new FeedbackFailure.NotificationResultUnknown();
            case 15:
                return new FeedbackFailure.SubmissionCancelled();
            case 16:
                return new FeedbackFailure.DescriptionTooLong();
            default:
                // Any tag outside 1 to 16, including 0 and negative values, goes to
                // ExceptionHelper3.fail with this message instead of producing a FeedbackFailure.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FeedbackFailure) value);
    }

    public void writeValue(@NonNull final FeedbackFailure value, @NonNull final ByteBuffer buf) {
        // These numbers must equal the cases in read. For example, a TooManyImages value writes
        // int 2, and read turns 2 back into TooManyImages.
        if (value instanceof FeedbackFailure.EmptyContent) {
            buf.putInt(1);
        } else if (value instanceof FeedbackFailure.TooManyImages) {
            buf.putInt(2);
        } else if (value instanceof FeedbackFailure.InvalidImage) {
            buf.putInt(3);
        } else if (value instanceof FeedbackFailure.InvalidReportId) {
            buf.putInt(4);
        } else if (value instanceof FeedbackFailure.DiagnosticUnavailable) {
            buf.putInt(5);
        } else if (value instanceof FeedbackFailure.ArchiveUnavailable) {
            buf.putInt(6);
        } else if (value instanceof FeedbackFailure.FileReadUnavailable) {
            buf.putInt(7);
        } else if (value instanceof FeedbackFailure.SubmissionInProgress) {
            buf.putInt(8);
        } else if (value instanceof FeedbackFailure.NothingToRetry) {
            buf.putInt(9);
        } else if (value instanceof FeedbackFailure.UploadTemporary) {
            buf.putInt(10);
        } else if (value instanceof FeedbackFailure.UploadRejected) {
            buf.putInt(11);
        } else if (value instanceof FeedbackFailure.NotificationTemporary) {
            buf.putInt(12);
        } else if (value instanceof FeedbackFailure.NotificationRejected) {
            buf.putInt(13);
        } else if (value instanceof FeedbackFailure.NotificationResultUnknown) {
            buf.putInt(14);
        } else if (value instanceof FeedbackFailure.SubmissionCancelled) {
            buf.putInt(15);
        } else if (value instanceof FeedbackFailure.DescriptionTooLong) {
            // DescriptionTooLong takes the highest tag, 16. A subtype added later would need 17
            // here and a case 17 in read.
            buf.putInt(16);
        } else {
            // A subtype missing from this chain writes no bytes and is passed to
            // Unreachable.noWhenBranchMatched.
            Unreachable.noWhenBranchMatched();
        }
    }

    static {
        // INSTANCE is created once, at class load, through the int constructor; that constructor
        // ignores its argument.
        INSTANCE = new FfiConverterFeedbackFailure(0);
    }

    public FfiConverterFeedbackFailure(int i) {
    }
}
