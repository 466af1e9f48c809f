/*
 * Encodes the StartupRecoveryState2 variants as a 4-byte tag from 1 to 6. For three variants a
 * payload follows the tag: Running carries an operation written by StartupRecoveryRecordConverter,
 * and RetryAvailable and LoginBlocked carry a reason written by
 * FfiConverterStartupRecoveryFailure. writeValue picks the tag with an instanceof chain, read
 * switches on it to rebuild the variant, and sizeOf gives a fixed byte count per variant. The tag
 * numbers in writeValue and read must stay paired. Checking, Idle and Ready have no payload and
 * come back as their shared INSTANCE objects.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper3;
import android.annotation.NonNull;
import unnamed.Unreachable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeStartupRecoveryState\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeStartupRecoveryState implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeStartupRecoveryState INSTANCE = new FfiConverterTypeStartupRecoveryState(0);

    public FfiConverterTypeStartupRecoveryState() {
    }

    @Override
    public StartupRecoveryState2 lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StartupRecoveryState2) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((StartupRecoveryState2) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((StartupRecoveryState2) value);
    }

    @Override
    public StartupRecoveryState2 liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public StartupRecoveryState2 liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull StartupRecoveryState2 value) {
        // A null value fails here with a NullPointerException.
        value.getClass();
        // a 4-byte variant tag plus the fixed size of the payload
        if (value instanceof StartupRecoveryState2.Checking) {
            return 4;
        }
        if (value instanceof StartupRecoveryState2.Running) {
            // 16 is the 4-byte tag plus 12 bytes counted for the operation; the result of
            // calculateSize is not added to it.
            StartupRecoveryRecordConverter.INSTANCE.calculateSize(((StartupRecoveryState2.Running) value).operation);
            return 16;
        }
        if (value instanceof StartupRecoveryState2.RetryAvailable) {
            // 8 is the tag plus 4 bytes for the reason; the allocationSizeOf result is not added
            // to it.
            FfiConverterStartupRecoveryFailure.INSTANCE.allocationSizeOf(((StartupRecoveryState2.RetryAvailable) value).reason);
            return 8;
        }
        if (value instanceof StartupRecoveryState2.Idle) {
            return 4;
        }
        if (value instanceof StartupRecoveryState2.Ready) {
            return 4;
        }
        if (value instanceof StartupRecoveryState2.LoginBlocked) {
            // Same 8-byte layout as RetryAvailable: the tag plus 4 bytes for the reason.
            FfiConverterStartupRecoveryFailure.INSTANCE.allocationSizeOf(((StartupRecoveryState2.LoginBlocked) value).reason);
            return 8;
        }
        // Reached only for a subtype that none of the checks above matches; return 0 is what
        // follows the failure call.
        Unreachable.fail();
        return 0;
    }

    @NonNull
    public StartupRecoveryState2 liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public StartupRecoveryState2 liftUnchecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull StartupRecoveryState2 value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferDirect(@NonNull StartupRecoveryState2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public StartupRecoveryState2 read(@NonNull ByteBuffer buf) {
        // The tag is read first, and for tags 2, 3 and 6 the payload converter continues from the
        // byte right after it. Example: a buffer holding 5 yields Ready.INSTANCE and consumes 4
        // bytes.
        switch (buf.getInt()) {
            case 1:
                return StartupRecoveryState2.Checking.INSTANCE;
            case 2:
                return new StartupRecoveryState2.Running(StartupRecoveryRecordConverter.INSTANCE.read(buf));
            case 3:
                return new StartupRecoveryState2.RetryAvailable(FfiConverterStartupRecoveryFailure.INSTANCE.read(buf));
            case 4:
                return StartupRecoveryState2.Idle.INSTANCE;
            case 5:
                return StartupRecoveryState2.Ready.INSTANCE;
            case 6:
                return new StartupRecoveryState2.LoginBlocked(FfiConverterStartupRecoveryFailure.INSTANCE.read(buf));
            default:
                // Tags of 0, 7 and above, and negative tags reach this branch; the message is
                // passed to ExceptionHelper3.fail.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((StartupRecoveryState2) value);
    }

    public void writeValue(@NonNull StartupRecoveryState2 value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The checks run in tag order; a new variant needs a branch here, a case in read and a
        // size in sizeOf, all with matching numbers.
        if (value instanceof StartupRecoveryState2.Checking) {
            buf.putInt(1);
        } else if (value instanceof StartupRecoveryState2.Running) {
            buf.putInt(2);
            // The payload follows tag 2 immediately, which is the position read hands to
            // StartupRecoveryRecordConverter.
            StartupRecoveryRecordConverter.INSTANCE.write(((StartupRecoveryState2.Running) value).operation, buf);
        } else if (value instanceof StartupRecoveryState2.RetryAvailable) {
            buf.putInt(3);
            FfiConverterStartupRecoveryFailure.INSTANCE.writeValue(((StartupRecoveryState2.RetryAvailable) value).reason, buf);
        } else if (value instanceof StartupRecoveryState2.Idle) {
            buf.putInt(4);
        } else if (value instanceof StartupRecoveryState2.Ready) {
            buf.putInt(5);
        } else if (value instanceof StartupRecoveryState2.LoginBlocked) {
            buf.putInt(6);
            FfiConverterStartupRecoveryFailure.INSTANCE.writeValue(((StartupRecoveryState2.LoginBlocked) value).reason, buf);
        } else {
            // Reached only by a subtype that none of the branches covers; nothing has been written
            // to buf at that point.
            Unreachable.fail();
        }
    }

    /**
     * INSTANCE is created through this overload; the int is not read.
     */
    public FfiConverterTypeStartupRecoveryState(int marker) {
    }
}
