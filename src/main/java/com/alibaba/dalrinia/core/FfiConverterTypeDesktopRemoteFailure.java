/*
 * Serializes DesktopRemoteFailure values to and from ByteBuffers and RustBuffer values. Each value
 * starts with a 4-byte int tag: 1 InvalidTarget, 2 Closed, 3 Unavailable, 4 Directory, 5 Chat, 6
 * Artifact. For the last three, a nested failure follows the tag, written and read by that
 * failure's own converter. The lift and lower methods hand whole-buffer conversion to
 * FfiConverter.DefaultImpls and pass this converter, so its read, write and allocationSize do the
 * per-value work. The Object overloads cast and forward, so a value of another type raises
 * ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

/* compiled from: qw_ffi.kt */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDesktopRemoteFailure implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class has no fields, so this one instance serves every call.
     */
    @NonNull
    public static final FfiConverterTypeDesktopRemoteFailure INSTANCE = new FfiConverterTypeDesktopRemoteFailure(0);

    public FfiConverterTypeDesktopRemoteFailure() {
    }

    @Override
    public DesktopRemoteFailure lift(RustBuffer.ByValue value) {
        // Delegates to DefaultImpls with this converter, so the bytes are decoded by read below.
        return (DesktopRemoteFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((DesktopRemoteFailure) value);
    }

    @Override
    public Object liftAny(Object value) {
        return (DesktopRemoteFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DesktopRemoteFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DesktopRemoteFailure read(@NonNull ByteBuffer buf) {
        // getInt consumes the 4-byte tag, and nested variants then read their payload from the
        // same buffer position; for example, tag 5 hands the rest of the value to
        // DesktopRemoteChatFailureConverter.
        switch (buf.getInt()) {
            case 1:
                return new DesktopRemoteFailure.InvalidTarget();
            case 2:
                return new DesktopRemoteFailure.Closed();
            case 3:
                return new DesktopRemoteFailure.Unavailable();
            case 4:
                return new DesktopRemoteFailure.Directory(DesktopRemoteDirectoryFailureConverter.INSTANCE.read(buf));
            case 5:
                return new DesktopRemoteFailure.Chat(DesktopRemoteChatFailureConverter.INSTANCE.read(buf));
            case 6:
                return new DesktopRemoteFailure.Artifact(DesktopRemoteArtifactFailureConverter.INSTANCE.read(buf));
            default:
                // Any tag outside 1 to 6 goes to ExceptionHelper3.fail with a message.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    public long allocationSize(@NonNull DesktopRemoteFailure value) {
        // Variants with no payload need only the 4 bytes of the int tag.
        if (value instanceof DesktopRemoteFailure.InvalidTarget) {
            return 4L;
        }
        if (value instanceof DesktopRemoteFailure.Closed) {
            return 4L;
        }
        if (value instanceof DesktopRemoteFailure.Unavailable) {
            return 4L;
        }
        if (value instanceof DesktopRemoteFailure.Directory) {
            DesktopRemoteDirectoryFailureConverter.INSTANCE.computeSize(((DesktopRemoteFailure.Directory) value).getFailure());
            return 8L;
        } else if (value instanceof DesktopRemoteFailure.Chat) {
            DesktopRemoteChatFailureConverter.INSTANCE.allocationSize(((DesktopRemoteFailure.Chat) value).getFailure());
            return 8L;
        } else if (value instanceof DesktopRemoteFailure.Artifact) {
            DesktopRemoteArtifactFailureConverter.INSTANCE.sizeOf(((DesktopRemoteFailure.Artifact) value).getFailure());
            return 8L;
        } else {
            Unreachable.noWhenBranchMatched();
            return 0L;
        }
    }

    public void write(@NonNull DesktopRemoteFailure value, @NonNull ByteBuffer buf) {
        // Tags here must match the cases in read: a Directory value writes 4 and then its nested
        // failure, which is exactly the layout read expects after tag 4.
        if (value instanceof DesktopRemoteFailure.InvalidTarget) {
            buf.putInt(1);
        } else if (value instanceof DesktopRemoteFailure.Closed) {
            buf.putInt(2);
        } else if (value instanceof DesktopRemoteFailure.Unavailable) {
            buf.putInt(3);
        } else if (value instanceof DesktopRemoteFailure.Directory) {
            buf.putInt(4);
            DesktopRemoteDirectoryFailureConverter.INSTANCE.writeFailure(((DesktopRemoteFailure.Directory) value).getFailure(), buf);
        } else if (value instanceof DesktopRemoteFailure.Chat) {
            buf.putInt(5);
            DesktopRemoteChatFailureConverter.INSTANCE.writeTo(((DesktopRemoteFailure.Chat) value).getFailure(), buf);
        } else if (value instanceof DesktopRemoteFailure.Artifact) {
            buf.putInt(6);
            DesktopRemoteArtifactFailureConverter.INSTANCE.writeValue(((DesktopRemoteFailure.Artifact) value).getFailure(), buf);
        } else {
            // A DesktopRemoteFailure of any subclass not listed above writes no tag and goes to
            // Unreachable.noWhenBranchMatched.
            Unreachable.noWhenBranchMatched();
        }
    }

    @NonNull
    public DesktopRemoteFailure liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemoteFailure liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull DesktopRemoteFailure value) {
        // Passes through the Object overload of lowerIntoRustBuffer, which casts back and calls
        // DefaultImpls, ending where lowerTypedIntoRustBuffer does.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull DesktopRemoteFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DesktopRemoteFailure) value);
    }

    public FfiConverterTypeDesktopRemoteFailure(int i) {
    }
}
