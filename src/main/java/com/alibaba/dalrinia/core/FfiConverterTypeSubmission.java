/*
 * Converts a two-variant tagged value to and from bytes. It writes a 4-byte tag, 1 for Idle and 2
 * for Submitting, and only Submitting is followed by its commandId string. allocationSize, write
 * and read each branch on the variant, and they must agree on the tag numbers and on what follows
 * each tag. The lift and lower entry points pass through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatComposerSubmissionPhase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeSubmission implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeSubmission INSTANCE = new FfiConverterTypeSubmission(0);

    public FfiConverterTypeSubmission() {
    }

    @Override
    public Submission lift(RustBuffer.ByValue value) {
        return (Submission) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this, (Submission) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((Submission) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((Submission) value);
    }

    @Override
    public Submission liftFfi(Object rbuf) {
        return (Submission) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public Submission liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (Submission) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    // 4 bytes for the variant tag, plus the payload of Submitting
    public long allocationSize(@NonNull Submission value) {
        // Idle has no payload, so only its tag is counted.
        if (value instanceof Submission.Idle) {
            return 4L;
        }
        if (value instanceof Submission.Submitting) {
            // For example, Submitting costs 4 tag bytes plus whatever FfiConverterString reports
            // for commandId.
            return FfiConverterString.INSTANCE.computeSize(((Submission.Submitting) value).commandId) + 4;
        }
        // Any Submission subclass other than these two reaches Unreachable.trap. The 0 return only
        // runs if trap returns.
        Unreachable.trap();
        return 0L;
    }

    @NonNull
    public Submission liftRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (Submission) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public Submission liftRustBufferRaw(@NonNull RustBuffer.ByValue buf) {
        return (Submission) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull Submission value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBufferRaw(@NonNull Submission value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public Submission read(@NonNull ByteBuffer buf) {
        // Tag 1 returns the shared Idle instance rather than a new object, and tag 2 reads the
        // string that follows. Tag 0, 3 or any other value goes to the failure branch.
        int it = buf.getInt();
        switch (it) {
            case 1:
                return Submission.Idle.INSTANCE;
            case 2:
                return new Submission.Submitting(FfiConverterString.INSTANCE.read(buf));
            default:
                // The null return is reached only if fail returns normally.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((Submission) value);
    }

    public void write(@NonNull Submission value, @NonNull ByteBuffer buf) {
        if (value instanceof Submission.Idle) {
            // Idle writes its tag and nothing more, which matches the 4 bytes allocationSize
            // reports for it.
            buf.putInt(1);
        } else if (value instanceof Submission.Submitting) {
            // The tag must come before the string, because read chooses the variant from it before
            // consuming any payload.
            buf.putInt(2);
            FfiConverterString.INSTANCE.write(((Submission.Submitting) value).commandId, buf);
        } else {
            // A Submission subclass added later would land here unless write, read and
            // allocationSize each gain a branch and tag for it.
            Unreachable.trap();
        }
    }

    /**
     * The int argument is ignored; INSTANCE is created through this overload.
     */
    public FfiConverterTypeSubmission(int i) {
    }
}
