/*
 * Encodes RemoteArtifactState variants as a 4-byte tag from 1 to 7 followed by any payload.
 * InProgress, ResultUnknown and Retryable carry a retryAfterMs long; Ready carries an artifact
 * written by DesktopRemoteArtifactConverter; Failed carries a failure written by
 * DesktopRemoteArtifactFailureConverter. Empty and Idle carry nothing and are read back as their
 * shared INSTANCE objects. write, read and sizeOf must agree on each variant's tag and layout, and
 * allocationSize reports sizeOf's figure.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteArtifactState\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class DesktopRemoteArtifactStateConverter implements FfiConverter {
    @NonNull
    public static final DesktopRemoteArtifactStateConverter INSTANCE = new DesktopRemoteArtifactStateConverter(0);

    public DesktopRemoteArtifactStateConverter() {
    }

    @Override
    public RemoteArtifactState lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteArtifactState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((RemoteArtifactState) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Sizes differ by variant, so the figure comes from sizeOf rather than a constant.
        return sizeOf((RemoteArtifactState) obj);
    }

    @Override
    public RemoteArtifactState liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public RemoteArtifactState liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull RemoteArtifactState remoteArtifactState) {
        remoteArtifactState.getClass();
        if (remoteArtifactState instanceof RemoteArtifactState.Empty) {
            return 4;
        }
        // The three retry variants count 12 bytes: the 4-byte tag plus the 8-byte retryAfterMs
        // long. Example: InProgress with retryAfterMs 1500 is written as tag 2 and then the long
        // 1500, 12 bytes in all.
        if (remoteArtifactState instanceof RemoteArtifactState.InProgress) {
            ULongConverter uLongConverter = ULongConverter.INSTANCE;
            RemoteArtifactState.InProgress inProgress = (RemoteArtifactState.InProgress) remoteArtifactState;
            // This only null-checks the shared ULongConverter; the long's 8 bytes are counted
            // directly in the return value.
            uLongConverter.getClass();
            return 12L;
        } else if (remoteArtifactState instanceof RemoteArtifactState.ResultUnknown) {
            ULongConverter uLongConverter2 = ULongConverter.INSTANCE;
            RemoteArtifactState.ResultUnknown resultUnknown = (RemoteArtifactState.ResultUnknown) remoteArtifactState;
            uLongConverter2.getClass();
            return 12L;
        } else if (remoteArtifactState instanceof RemoteArtifactState.Retryable) {
            ULongConverter uLongConverter3 = ULongConverter.INSTANCE;
            RemoteArtifactState.Retryable retryable = (RemoteArtifactState.Retryable) remoteArtifactState;
            uLongConverter3.getClass();
            return 12L;
        } else if (remoteArtifactState instanceof RemoteArtifactState.Ready) {
            // Ready is counted as a fixed 12 bytes, tag included.
            DesktopRemoteArtifactConverter.INSTANCE.calculateSize(((RemoteArtifactState.Ready) remoteArtifactState).artifact);
            return 12L;
        } else {
            if (remoteArtifactState instanceof RemoteArtifactState.Failed) {
                // Failed is counted as a fixed 8 bytes: the 4-byte tag plus 4 for the failure.
                DesktopRemoteArtifactFailureConverter.INSTANCE.sizeOf(((RemoteArtifactState.Failed) remoteArtifactState).failure);
                return 8L;
            } else if (remoteArtifactState instanceof RemoteArtifactState.Idle) {
                return 4;
            } else {
                // Any RemoteArtifactState outside the seven checked variants ends here.
                Unreachable.reached();
                return 0;
            }
        }
    }

    @NonNull
    public RemoteArtifactState liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (RemoteArtifactState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RemoteArtifactState liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (RemoteArtifactState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull RemoteArtifactState remoteArtifactState) {
        return lowerToRustBuffer((Object) remoteArtifactState);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull RemoteArtifactState remoteArtifactState) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, remoteArtifactState);
    }

    @Override
    @NonNull
    public RemoteArtifactState read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // The tags match write's: 1 Empty, 2 InProgress, 3 ResultUnknown, 4 Retryable, 5 Ready, 6
        // Failed and 7 Idle. The payload is read only after the tag.
        switch (byteBuffer.getInt()) {
            case 1:
                return RemoteArtifactState.Empty.INSTANCE;
            case 2:
                ULongConverter.INSTANCE.getClass();
                // The retry delay is read as a plain 8-byte long through getLong; the
                // ULongConverter reference before it does no reading.
                return new RemoteArtifactState.InProgress(byteBuffer.getLong());
            case 3:
                ULongConverter.INSTANCE.getClass();
                return new RemoteArtifactState.ResultUnknown(byteBuffer.getLong());
            case 4:
                ULongConverter.INSTANCE.getClass();
                return new RemoteArtifactState.Retryable(byteBuffer.getLong());
            case 5:
                // Ready and Failed pass the buffer on to their nested converters, which read the
                // payload that DesktopRemoteArtifactConverter.write and
                // DesktopRemoteArtifactFailureConverter.writeValue put after the tag.
                return new RemoteArtifactState.Ready(DesktopRemoteArtifactConverter.INSTANCE.read(byteBuffer));
            case 6:
                return new RemoteArtifactState.Failed(DesktopRemoteArtifactFailureConverter.INSTANCE.read(byteBuffer));
            case 7:
                return RemoteArtifactState.Idle.INSTANCE;
            default:
                // Tags outside 1 to 7, including 0 and negative values, end here with the fixed
                // message.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer(obj);
    }

    public void write(@NonNull RemoteArtifactState remoteArtifactState, @NonNull ByteBuffer byteBuffer) {
        // Null arguments throw NullPointerException here, before the tag is written.
        remoteArtifactState.getClass();
        byteBuffer.getClass();
        // Each branch writes its tag first and its payload, if any, straight after; read relies on
        // that order.
        if (remoteArtifactState instanceof RemoteArtifactState.Empty) {
            byteBuffer.putInt(1);
        } else if (remoteArtifactState instanceof RemoteArtifactState.InProgress) {
            byteBuffer.putInt(2);
            ULongConverter uLongConverter = ULongConverter.INSTANCE;
            // retryAfterMs goes into the buffer as a raw 8-byte long; ULongConverter is only
            // null-checked and is not used to convert it.
            long j = ((RemoteArtifactState.InProgress) remoteArtifactState).retryAfterMs;
            uLongConverter.getClass();
            byteBuffer.putLong(j);
        } else if (remoteArtifactState instanceof RemoteArtifactState.ResultUnknown) {
            byteBuffer.putInt(3);
            ULongConverter uLongConverter2 = ULongConverter.INSTANCE;
            long j2 = ((RemoteArtifactState.ResultUnknown) remoteArtifactState).retryAfterMs;
            uLongConverter2.getClass();
            byteBuffer.putLong(j2);
        } else if (remoteArtifactState instanceof RemoteArtifactState.Retryable) {
            byteBuffer.putInt(4);
            ULongConverter uLongConverter3 = ULongConverter.INSTANCE;
            long j3 = ((RemoteArtifactState.Retryable) remoteArtifactState).retryAfterMs;
            uLongConverter3.getClass();
            byteBuffer.putLong(j3);
        } else if (remoteArtifactState instanceof RemoteArtifactState.Ready) {
            byteBuffer.putInt(5);
            // The artifact's encoding is left entirely to DesktopRemoteArtifactConverter.
            DesktopRemoteArtifactConverter.INSTANCE.write(((RemoteArtifactState.Ready) remoteArtifactState).artifact, byteBuffer);
        } else if (remoteArtifactState instanceof RemoteArtifactState.Failed) {
            byteBuffer.putInt(6);
            DesktopRemoteArtifactFailureConverter.INSTANCE.writeValue(((RemoteArtifactState.Failed) remoteArtifactState).failure, byteBuffer);
        } else if (remoteArtifactState instanceof RemoteArtifactState.Idle) {
            byteBuffer.putInt(7);
        } else {
            // Reached only for a variant that none of the seven checks matches; nothing is written
            // for it.
            Unreachable.reached();
        }
    }

    public DesktopRemoteArtifactStateConverter(int i) {
    }
}
