/*
 * Converts ChatOutcome values to and from a tagged byte layout. A 4-byte int tag holds 1 for
 * Succeeded, 2 for Cancelled and 3 for Failed, and Failed is followed by its failure in the
 * encoding of DesktopRemoteChatFailureConverter. Succeeded and Cancelled are shared singletons
 * that carry no data after the tag. read, writeValue and sizeOf branch over the same three
 * variants, so a new variant needs matching changes in each. The nested failure bytes are produced
 * and consumed only by the failure converter; this class writes just the tag ahead of them.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteArtifactListPhase\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeDesktopRemoteArtifactListPhase implements FfiConverter {

    /**
     * Shared instance, built through the int constructor; both constructors are empty.
     */
    @NonNull
    public static final FfiConverterTypeDesktopRemoteArtifactListPhase INSTANCE = new FfiConverterTypeDesktopRemoteArtifactListPhase(0);

    public FfiConverterTypeDesktopRemoteArtifactListPhase() {
    }

    @Override
    public ChatOutcome lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatOutcome) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatOutcome) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((ChatOutcome) obj);
    }

    @Override
    public ChatOutcome liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatOutcome liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Succeeded and Cancelled count only their 4-byte tag. Failed yields 8 bytes, the tag plus 4
     * more. The failure converter's allocationSize is called, but its result is not used.
     */
    public long sizeOf(@NonNull ChatOutcome value) {
        value.getClass();
        if (value instanceof ChatOutcome.Succeeded) {
            return 4L;
        }
        if (value instanceof ChatOutcome.Cancelled) {
            return 4L;
        }
        if (!(value instanceof ChatOutcome.Failed)) {
            Unreachable.unreachable();
            return 0L;
        }
        ChatOutcome.Failed failed = (ChatOutcome.Failed) value;
        DesktopRemoteChatFailureConverter.INSTANCE.allocationSize(failed.failure);
        return 8L;
    }

    @NonNull
    public ChatOutcome liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatOutcome liftValueAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatOutcome value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ChatOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * Tags are tested in the order 1, 2, 3. Only tag 3 reads past the tag, leaving the buffer
     * positioned after the nested failure.
     */
    @Override
    @NonNull
    public ChatOutcome read(@NonNull ByteBuffer buf) {
        buf.getClass();
        int tag = buf.getInt();
        if (tag == 1)
            return ChatOutcome.Succeeded.INSTANCE;

        if (tag == 2)
            return ChatOutcome.Cancelled.INSTANCE;

        if (tag == 3) {
            return new ChatOutcome.Failed(DesktopRemoteChatFailureConverter.INSTANCE.read(buf));
        }
        // Tags outside 1 to 3 reach ExceptionHelper3.fail with the invalid-enum message.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatOutcome) value);
    }

    /**
     * Uses the same tag numbers read checks. For Failed the tag has to precede the failure bytes,
     * because read consumes the tag before delegating.
     */
    public void writeValue(@NonNull ChatOutcome value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        if (value instanceof ChatOutcome.Succeeded) {
            buf.putInt(1);
        } else if (value instanceof ChatOutcome.Cancelled) {
            buf.putInt(2);
        } else {
            if (!(value instanceof ChatOutcome.Failed)) {
                Unreachable.unreachable();
                return;
            }
            buf.putInt(3);
            DesktopRemoteChatFailureConverter.INSTANCE.writeTo(((ChatOutcome.Failed) value).failure, buf);
        }
    }

    public FfiConverterTypeDesktopRemoteArtifactListPhase(int i) {
    }
}
