/*
 * Encodes a ChatArtifactDirectoryFailure as one 4-byte int tag with no payload. The fixed mapping
 * is InvalidInput 1, Unauthenticated 2, NotFound 3, Cancelled 4, TimedOut 5, NetworkUnavailable 6,
 * SessionStorageUnavailable 7 and ServiceUnavailable 8. write emits the tag for the value's
 * variant, and read reverses it by building a new instance of the matching variant. Both sizing
 * methods report 4 bytes for each of the eight variants. Tags in write and read must stay paired,
 * since changing one side alone changes which failure the other side sees.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeChatArtifactDirectoryFailure\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeChatArtifactDirectoryFailure implements FfiConverterRustBuffer {
    /**
     * Shared instance; the converter keeps no state, so this object can be used from any caller.
     */
    @NonNull
    public static final FfiConverterTypeChatArtifactDirectoryFailure INSTANCE = new FfiConverterTypeChatArtifactDirectoryFailure(0);

    public FfiConverterTypeChatArtifactDirectoryFailure() {}

    @Override
    public ChatArtifactDirectoryFailure lift(RustBuffer.ByValue value) {
        return (ChatArtifactDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactDirectoryFailure) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ChatArtifactDirectoryFailure) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // sizeOf is called only for its cast and null check; its result is dropped because the
        // 4-byte tag is the whole encoding.
        sizeOf((ChatArtifactDirectoryFailure) o);
        return 4L;
    }

    @Override
    public ChatArtifactDirectoryFailure liftFfi(Object o) {
        return (ChatArtifactDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatArtifactDirectoryFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatArtifactDirectoryFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ChatArtifactDirectoryFailure failure) {
        failure.getClass();
        // Each of the eight variants costs 4 bytes, because none carries fields to serialize after
        // the tag.
        if (failure instanceof ChatArtifactDirectoryFailure.InvalidInput
                || failure instanceof ChatArtifactDirectoryFailure.Unauthenticated
                || failure instanceof ChatArtifactDirectoryFailure.NotFound
                || failure instanceof ChatArtifactDirectoryFailure.Cancelled
                || failure instanceof ChatArtifactDirectoryFailure.TimedOut
                || failure instanceof ChatArtifactDirectoryFailure.NetworkUnavailable
                || failure instanceof ChatArtifactDirectoryFailure.SessionStorageUnavailable
                || failure instanceof ChatArtifactDirectoryFailure.ServiceUnavailable) {
            return 4L;
        }
        // A subtype outside the eight listed goes to Unreachable.noWhenBranchMatched; the 0 after
        // it is returned only if that call comes back.
        Unreachable.noWhenBranchMatched();
        return 0L;
    }

    @NonNull
    public ChatArtifactDirectoryFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatArtifactDirectoryFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatArtifactDirectoryFailure failure) {
        return lowerIntoRustBuffer(failure);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatArtifactDirectoryFailure failure) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, failure);
    }

    @Override
    @NonNull
    public ChatArtifactDirectoryFailure read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Example: a tag of 3 yields a new NotFound, while 0, 9 or any other value outside 1 to 8
        // falls to the default branch.
        switch (buffer.getInt()) {
            case 1:
                // Each case allocates a fresh instance, so two decoded failures with the same tag
                // are distinct objects.
                return new ChatArtifactDirectoryFailure.InvalidInput();
            case 2:
                return new ChatArtifactDirectoryFailure.Unauthenticated();
            case 3:
                return new ChatArtifactDirectoryFailure.NotFound();
            case 4:
                return new ChatArtifactDirectoryFailure.Cancelled();
            case 5:
                return new ChatArtifactDirectoryFailure.TimedOut();
            case 6:
                return new ChatArtifactDirectoryFailure.NetworkUnavailable();
            case 7:
                return new ChatArtifactDirectoryFailure.SessionStorageUnavailable();
            case 8:
                return new ChatArtifactDirectoryFailure.ServiceUnavailable();
            default:
                // The null return is reached only if ExceptionHelper3.fail comes back without
                // throwing.
                ExceptionHelper3.fail("invalid error enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatArtifactDirectoryFailure) o);
    }

    public void write(@NonNull ChatArtifactDirectoryFailure failure, @NonNull ByteBuffer buffer) {
        failure.getClass();
        buffer.getClass();
        // Checks run in tag order; the final else tests ServiceUnavailable explicitly instead of
        // assuming it, so an unlisted subtype writes nothing.
        if (failure instanceof ChatArtifactDirectoryFailure.InvalidInput) {
            buffer.putInt(1);
        } else if (failure instanceof ChatArtifactDirectoryFailure.Unauthenticated) {
            buffer.putInt(2);
        } else if (failure instanceof ChatArtifactDirectoryFailure.NotFound) {
            buffer.putInt(3);
        } else if (failure instanceof ChatArtifactDirectoryFailure.Cancelled) {
            buffer.putInt(4);
        } else if (failure instanceof ChatArtifactDirectoryFailure.TimedOut) {
            buffer.putInt(5);
        } else if (failure instanceof ChatArtifactDirectoryFailure.NetworkUnavailable) {
            buffer.putInt(6);
        } else if (failure instanceof ChatArtifactDirectoryFailure.SessionStorageUnavailable) {
            buffer.putInt(7);
        } else {
            if (!(failure instanceof ChatArtifactDirectoryFailure.ServiceUnavailable)) {
                Unreachable.noWhenBranchMatched();
                return;
            }
            buffer.putInt(8);
        }
    }

    /**
     * The int argument is ignored; INSTANCE is built through this overload.
     */
    public FfiConverterTypeChatArtifactDirectoryFailure(int i) {}
}
