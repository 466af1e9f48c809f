/*
 * Converts TurnEvent values to and from the byte layout used across the native boundary. Each
 * event is a 4-byte int tag, 1 for idle up to 6 for stopped, followed by its fields. Tags 2 to 6
 * carry a turnId string, tag 5 then adds a failure and tag 6 a stop reason. writeVariant encodes,
 * read decodes with the same tag order, and allocationSize reports serializedSize. The RustBuffer
 * lift and lower methods hand off to FfiConverter.DefaultImpls, which call back into these.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeDesktopRemoteDelivery\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterDesktopRemoteDelivery implements FfiConverter {

    @NonNull
    public static final FfiConverterDesktopRemoteDelivery INSTANCE = new FfiConverterDesktopRemoteDelivery(0);

    public FfiConverterDesktopRemoteDelivery() {
    }

    @Override
    public TurnEvent lift(RustBuffer.ByValue byValue) {
        return (TurnEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The Object-typed interface methods cast and forward to the typed ones. Passing anything but
     * a TurnEvent fails with a ClassCastException.
     */
    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object turnEvent) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TurnEvent) turnEvent);
    }

    @Override
    public void write(Object turnEvent, ByteBuffer byteBuffer) {
        writeVariant((TurnEvent) turnEvent, byteBuffer);
    }

    @Override
    public long allocationSize(Object turnEvent) {
        return serializedSize((TurnEvent) turnEvent);
    }

    /**
     * The raw value is cast to RustBuffer.ByValue, so events arrive as serialized buffers rather
     * than pointers.
     */
    @Override
    public TurnEvent liftFfi(Object turnEvent) {
        return (TurnEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) turnEvent);
    }

    @Override
    public TurnEvent liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (TurnEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Every variant starts with a 4-byte tag. The string-only variants add computeSize of turnId,
     * so a SubmittingEvent returns computeSize(turnId) + 4.
     */
    public long serializedSize(@NonNull TurnEvent u) {
        u.getClass();
        long size;
        if (u instanceof TurnEvent.IdleEvent) {
            // IdleEvent has no payload, only the tag.
            return 4;
        }
        if (u instanceof TurnEvent.SubmittingEvent) {
            return FfiConverterString.INSTANCE.computeSize(((TurnEvent.SubmittingEvent) u).turnId) + 4;
        }
        if (u instanceof TurnEvent.AcceptedEvent) {
            return FfiConverterString.INSTANCE.computeSize(((TurnEvent.AcceptedEvent) u).turnId) + 4;
        }
        if (u instanceof TurnEvent.ResultUnknownEvent) {
            return FfiConverterString.INSTANCE.computeSize(((TurnEvent.ResultUnknownEvent) u).turnId) + 4;
        }
        if (u instanceof TurnEvent.RejectedEvent) {
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            TurnEvent.RejectedEvent rejectedEvent = (TurnEvent.RejectedEvent) u;
            size = stringConverter.computeSize(rejectedEvent.turnId);
            DesktopRemoteChatFailureConverter.INSTANCE.allocationSize(rejectedEvent.failure);
        } else {
            if (!(u instanceof TurnEvent.StoppedEvent)) {
                // Any subtype other than the six listed is treated as impossible. The return after
                // it is reached only if Unreachable.fail returns normally.
                Unreachable.fail();
                return 0;
            }
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            TurnEvent.StoppedEvent stoppedEvent = (TurnEvent.StoppedEvent) u;
            size = stringConverter.computeSize(stoppedEvent.turnId);
            DesktopRemoteStopReasonConverter.INSTANCE.calculateSize(stoppedEvent.reason);
        }
        return size + 8;
    }

    @NonNull
    public TurnEvent liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public TurnEvent liftRustBufferAlt(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull TurnEvent u) {
        return lowerToRustBuffer(u);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBufferAlt(@NonNull TurnEvent u) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, u);
    }

    @Override
    @NonNull
    public TurnEvent read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Tag values must match writeVariant exactly. Within a variant, fields are read in the
        // order they were written, with turnId always first.
        switch (byteBuffer.getInt()) {
            case 1:return TurnEvent.IdleEvent.INSTANCE;
            case 2:return new TurnEvent.SubmittingEvent(FfiConverterString.INSTANCE.read(byteBuffer));
            case 3:return new TurnEvent.AcceptedEvent(FfiConverterString.INSTANCE.read(byteBuffer));
            case 4:return new TurnEvent.ResultUnknownEvent(FfiConverterString.INSTANCE.read(byteBuffer));
            case 5:return new TurnEvent.RejectedEvent(FfiConverterString.INSTANCE.read(byteBuffer), DesktopRemoteChatFailureConverter.INSTANCE.read(byteBuffer));
            case 6:return new TurnEvent.StoppedEvent(FfiConverterString.INSTANCE.read(byteBuffer), DesktopRemoteStopReasonConverter.INSTANCE.read(byteBuffer));
        }
        // An unknown tag, such as 0 or any value above 6, falls through to ExceptionHelper3.fail.
        ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
        return null;
    }

    @Override
    public RustBuffer.ByValue lower(Object turnEvent) {
        return lowerToRustBuffer((TurnEvent) turnEvent);
    }

    /**
     * Writes the tag and then the fields with relative puts. The buffer must have room for them,
     * or ByteBuffer raises BufferOverflowException.
     */
    public void writeVariant(@NonNull TurnEvent u, @NonNull ByteBuffer byteBuffer) {
        u.getClass();
        byteBuffer.getClass();
        boolean isIdle = u instanceof TurnEvent.IdleEvent;
        if (isIdle) {
            byteBuffer.putInt(1);
        } else if (u instanceof TurnEvent.SubmittingEvent) {
            byteBuffer.putInt(2);
            FfiConverterString.INSTANCE.write(((TurnEvent.SubmittingEvent) u).turnId, byteBuffer);
        } else if (u instanceof TurnEvent.AcceptedEvent) {
            byteBuffer.putInt(3);
            FfiConverterString.INSTANCE.write(((TurnEvent.AcceptedEvent) u).turnId, byteBuffer);
        } else if (u instanceof TurnEvent.ResultUnknownEvent) {
            byteBuffer.putInt(4);
            FfiConverterString.INSTANCE.write(((TurnEvent.ResultUnknownEvent) u).turnId, byteBuffer);
        } else if (u instanceof TurnEvent.RejectedEvent) {
            byteBuffer.putInt(5);
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            TurnEvent.RejectedEvent rejectedEvent = (TurnEvent.RejectedEvent) u;
            stringConverter.write(rejectedEvent.turnId, byteBuffer);
            // The failure follows turnId, matching the argument order read uses for tag 5.
            DesktopRemoteChatFailureConverter.INSTANCE.writeTo(rejectedEvent.failure, byteBuffer);
        } else {
            if (!(u instanceof TurnEvent.StoppedEvent)) {
                Unreachable.fail();
                return;
            }
            byteBuffer.putInt(6);
            FfiConverterString stringConverter = FfiConverterString.INSTANCE;
            TurnEvent.StoppedEvent stoppedEvent = (TurnEvent.StoppedEvent) u;
            stringConverter.write(stoppedEvent.turnId, byteBuffer);
            // The stop reason follows turnId, matching read's tag 6.
            DesktopRemoteStopReasonConverter.INSTANCE.write(stoppedEvent.reason, byteBuffer);
        }
    }

    public FfiConverterDesktopRemoteDelivery(int i) {
    }
}
