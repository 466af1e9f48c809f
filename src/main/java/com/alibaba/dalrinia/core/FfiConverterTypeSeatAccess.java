/*
 * Encodes a SeatBlockState as a 4-byte tag: 1 for Unblocked, 2 for Blocked and 3 for Unknown. Only
 * the Blocked tag is followed by a payload. read switches on the tag, write picks it with
 * instanceof checks, and allocationSize mirrors those checks to report the byte count. The lift
 * and lower methods pass RustBuffer.ByValue values through the FfiConverter default
 * implementations. The Blocked payload order must be identical in read and write, since its fields
 * sit back to back with nothing marking their boundaries.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ExceptionHelper3;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeSeatAccess\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class FfiConverterTypeSeatAccess implements FfiConverter {

    /**
     * Shared instance created through the int overload; the class has no fields.
     */
    @NonNull
    public static final FfiConverterTypeSeatAccess INSTANCE = new FfiConverterTypeSeatAccess(0);

    public FfiConverterTypeSeatAccess() {
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public SeatBlockState lift(RustBuffer.ByValue v) {
        // All lift variants share one default routine, so decoding changes go in read.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
    }

    @Override
    public SeatBlockState liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SeatBlockState liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SeatBlockState liftViaGeneric(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object v) {
        // lowerToRustBuffer casts to SeatBlockState, so lowering any other object throws
        // ClassCastException.
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerViaGeneric(@NonNull SeatBlockState v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SeatBlockState v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @NonNull
    public SeatBlockState read(@NonNull ByteBuffer buf) {
        // Tags 1 and 3 return singletons and consume nothing beyond these 4 bytes.
        int variant = buf.getInt();
        switch (variant) {
            case 1:
                return SeatBlockState.Unblocked.INSTANCE;
            case 2:
                BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
                // The six reads must consume, in order, the six fields write emits after tag 2,
                // all advancing the same buffer and sharing one BooleanConverter.
                return new SeatBlockState.Blocked(SeatBlockCauseConverter.INSTANCE.read(buf), BooleanReader.read(booleanConverter, buf), FfiConverterString.INSTANCE.read(buf), FfiReadBoolean.read(booleanConverter, buf), FfiReadLong.read(buf, booleanConverter), StringConverter.INSTANCE.read(buf));
            case 3:
                return SeatBlockState.Unknown.INSTANCE;
            default:
                // Any tag other than 1, 2 or 3 is handed to ExceptionHelper3.fail with this
                // message.
                ExceptionHelper3.fail("invalid enum value, something is very wrong!!");
                return null;
        }
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lowerToRustBuffer(Object v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SeatBlockState) v);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public long allocationSize(Object value) {
        return allocationSize((SeatBlockState) value);
    }

    public long allocationSize(@NonNull SeatBlockState value) {
        if (value instanceof SeatBlockState.Unblocked) {
            // Unblocked and Unknown are just the 4-byte tag.
            return 4L;
        }
        if (value instanceof SeatBlockState.Blocked) {
            SeatBlockState.Blocked blocked = (SeatBlockState.Blocked) value;
            SeatBlockCauseConverter.INSTANCE.computeAllocationSize(blocked.cause);
            // Blocked is 11 fixed bytes plus both string sizes; with organizationName at 10 and
            // administrationPath at 6 the result is 6 + (10 + 11) = 27.
            long organizationNameSize = FfiConverterString.INSTANCE.allocationSize(blocked.organizationName);
            // the fixed-size parts take 11 bytes
            return StringConverter.INSTANCE.allocationSize(blocked.administrationPath) + (organizationNameSize + 11L);
        }
        if (value instanceof SeatBlockState.Unknown) {
            return 4L;
        }
        // Any other subtype goes to Unreachable.unreachable(); the 0L is returned only if that
        // call returns.
        Unreachable.unreachable();
        return 0L;
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public void write(Object value, ByteBuffer buf) {
        write((SeatBlockState) value, buf);
    }

    public void write(@NonNull SeatBlockState value, @NonNull ByteBuffer buf) {
        if (value instanceof SeatBlockState.Unblocked) {
            // Tags written here must match the cases read switches on.
            buf.putInt(1);
        } else if (value instanceof SeatBlockState.Blocked) {
            buf.putInt(2);
            SeatBlockCauseConverter.INSTANCE.write(((SeatBlockState.Blocked) value).cause, buf);
            // Each boolean is one byte, 1 for true and 0 for false, placed between the cause and
            // organizationName exactly where read looks for it.
            buf.put((byte) (((SeatBlockState.Blocked) value).maySwitchToPersonal ? 1 : 0));
            FfiConverterString.INSTANCE.write(((SeatBlockState.Blocked) value).organizationName, buf);
            // isAdministrator and hasPendingRequest are adjacent bytes, followed by
            // administrationPath through StringConverter rather than FfiConverterString.
            buf.put((byte) (((SeatBlockState.Blocked) value).isAdministrator ? 1 : 0));
            buf.put((byte) (((SeatBlockState.Blocked) value).hasPendingRequest ? 1 : 0));
            StringConverter.INSTANCE.write(((SeatBlockState.Blocked) value).administrationPath, buf);
        } else {
            // A value of no known subtype goes to Unreachable.unreachable() and nothing is written
            // for it.
            if (!(value instanceof SeatBlockState.Unknown)) {
                Unreachable.unreachable();
                return;
            }
            buf.putInt(3);
        }
    }

    public FfiConverterTypeSeatAccess(int marker) {
    }
}
