/*
 * Converts a DirectoryUpdate to and from its byte form. A 4-byte int tag from 1 to 6 names the
 * variant, and only Failed and Updated add a payload after it. read switches on the tag, write
 * emits the matching tag and payload, and allocationSize estimates the bytes for each variant; all
 * three must keep the same tag numbers. The lift and lower helpers delegate to
 * FfiConverter.DefaultImpls, and the Object overloads cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopSession;
import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteTaskActionOutcome\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDesktopRemoteTaskActionOutcome implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeDesktopRemoteTaskActionOutcome INSTANCE = new FfiConverterTypeDesktopRemoteTaskActionOutcome(0);

    @Override
    public DirectoryUpdate lift(RustBuffer.ByValue value) {
        return (DirectoryUpdate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object object) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DirectoryUpdate) object);
    }

    @Override
    public void write(Object object, ByteBuffer byteBuffer) {
        this.write((DirectoryUpdate) object, byteBuffer);
    }

    @Override
    public long allocationSize(Object object) {
        return this.allocationSize((DirectoryUpdate) object);
    }

    @Override
    public Object liftAny(Object object) {
        return (DirectoryUpdate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) object);
    }

    @Override
    public DirectoryUpdate liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DirectoryUpdate) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull DirectoryUpdate outcome) {
outcome.getClass();
        // Tag-only variants need just the 4-byte int that write emits with putInt.
        if (outcome instanceof DirectoryUpdate.Cleared) {
return 4;
} else if (outcome instanceof DirectoryUpdate.Pending) {
return 4;
} else if (outcome instanceof DirectoryUpdate.Finished) {
return 4;
} else if (outcome instanceof DirectoryUpdate.Failed) {
            DirectoryUpdate.Failed failed = (DirectoryUpdate.Failed)outcome;
            DesktopRemoteDirectoryFailureConverter.INSTANCE.computeSize(failed.failure);
            return 8L;
        } else if (outcome instanceof DirectoryUpdate.Updated) {
            DirectoryUpdate.Updated updated = (DirectoryUpdate.Updated)outcome;
            // Updated needs the tag plus its session's size, so a session sized at 20 bytes gives
            // 24.
            return DesktopRemoteTaskConverter.INSTANCE.allocationSize(updated.session) + 4L;
        } else if (outcome instanceof DirectoryUpdate.Refreshing) {
return 4;
} else {
            // Any other subclass goes to Unreachable.fail, and the method then falls back to
            // returning 0.
            Unreachable.fail();
return 0;
}
    }

    @NonNull
    public DirectoryUpdate liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (DirectoryUpdate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DirectoryUpdate liftOptional(@NonNull RustBuffer.ByValue byValue) {
        return (DirectoryUpdate)FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull DirectoryUpdate value) {
        return this.lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull DirectoryUpdate outcome) {
        // toRustBuffer lowers through DefaultImpls directly, giving the same buffer as
        // lowerToRustBuffer.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, outcome);
    }

    @Override
    @NonNull
    public DirectoryUpdate read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        DesktopRemoteDirectoryFailure failure;
        // The tag is read first and decides how much more is consumed: nothing for 1, 2, 3 and 6,
        // a failure for 4 and a session for 5.
        switch (byteBuffer.getInt()) {
            case 1:
                // Payload-free variants come back as their shared INSTANCE, so no object is
                // created per read.
                return DirectoryUpdate.Cleared.INSTANCE;
            case 2:
                return DirectoryUpdate.Pending.INSTANCE;
            case 3:
                return DirectoryUpdate.Finished.INSTANCE;
            case 4:
                failure = DesktopRemoteDirectoryFailureConverter.INSTANCE.read(byteBuffer);
                return new DirectoryUpdate.Failed(failure);
            case 5:
                DesktopSession task = DesktopRemoteTaskConverter.INSTANCE.read(byteBuffer);
                return new DirectoryUpdate.Updated(task);
            case 6:
                return DirectoryUpdate.Refreshing.INSTANCE;
            default:
                // Any other tag, such as 0 or 7, reaches ExceptionHelper3.fail with this message,
                // followed by a return of null.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
return null;
}
    }

    @Override
    public RustBuffer.ByValue lower(Object object) {
        return this.lowerIntoRustBuffer((DirectoryUpdate)object);
    }

    /**
     * Each branch writes the same tag that read maps back to that variant; changing a number on
     * one side alone would make round trips decode the wrong variant.
     */
    public void write(@NonNull DirectoryUpdate outcome, @NonNull ByteBuffer byteBuffer) {
        outcome.getClass();
        byteBuffer.getClass();
        if (outcome instanceof DirectoryUpdate.Cleared) {
            byteBuffer.putInt(1);
        } else if (outcome instanceof DirectoryUpdate.Pending) {
            byteBuffer.putInt(2);
        } else if (outcome instanceof DirectoryUpdate.Finished) {
            byteBuffer.putInt(3);
        } else if (outcome instanceof DirectoryUpdate.Failed) {
            byteBuffer.putInt(4);
            DirectoryUpdate.Failed failed = (DirectoryUpdate.Failed)outcome;
            // The failure follows its tag directly, which is where read expects to find it.
            DesktopRemoteDirectoryFailureConverter.INSTANCE.writeFailure(failed.failure, byteBuffer);
        } else if (outcome instanceof DirectoryUpdate.Updated) {
            byteBuffer.putInt(5);
            DirectoryUpdate.Updated updated = (DirectoryUpdate.Updated)outcome;
            // The session is written after tag 5 with DesktopRemoteTaskConverter, the same
            // converter that read uses.
            DesktopRemoteTaskConverter.INSTANCE.write(updated.session, byteBuffer);
        } else if (outcome instanceof DirectoryUpdate.Refreshing) {
            byteBuffer.putInt(6);
        } else {
            Unreachable.fail();
        }
    }

    public FfiConverterTypeDesktopRemoteTaskActionOutcome() {
    }

    public FfiConverterTypeDesktopRemoteTaskActionOutcome(int unused) {
        this();
    }

}
