/*
 * Converts WideRecord, a pending-identity state with eleven fields, to and from the boundary byte
 * form. Fields are written in declaration order with no tags: the phase, the choice sequence, two
 * strings, an optional failure, four boolean flags, an optional ULong, and then one more flag.
 * computeSize adds up the same parts, and read rebuilds the record by consuming them in that exact
 * order. Lift and lower delegate to FfiConverter.DefaultImpls with this converter, and the Object
 * overrides cast to WideRecord.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanFieldReader;
import unnamed.BooleanFlagReader;
import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;
import unnamed.WideRecord;

public final class FfiConverterWideRecord implements FfiConverter {
    @NonNull
    public static final FfiConverterWideRecord INSTANCE = new FfiConverterWideRecord(0);

    public FfiConverterWideRecord() {
    }

    public FfiConverterWideRecord(int i) {
    }

    @Override
    public long allocationSize(final Object value) {
        // A value of any other type fails here with ClassCastException.
        return computeSize((WideRecord) value);
    }

    @NonNull
    public final WideRecord liftFrom(@NonNull RustBuffer.ByValue buf) {
        return (WideRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public final WideRecord liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WideRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public Object liftFfi(final Object o) {
        return liftFrom((RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(final RustBuffer.ByValue rbuf) {
        return liftFromBuffer(rbuf);
    }

    @Override
    public Object lift(final RustBuffer.ByValue value) {
        return liftFrom(value);
    }

    public final void write(@NonNull WideRecord value, @NonNull ByteBuffer buf) {
        PendingIdentityPhaseConverter.INSTANCE.write(value.phase, buf);
        FfiConverterSequenceTypePendingIdentityChoice.INSTANCE.write(value.choices, buf);
        StringConverter.INSTANCE.write(value.selectedTeamId, buf);
        StringConverter.INSTANCE.write(value.selectedOrganizationId, buf);
        OptionalPendingIdentityFailureConverter.INSTANCE.writeValue(value.failure, buf);
        // Each flag takes one byte, 1 for true and 0 for false; these four are canSubmit,
        // canCreatePersonal, canRetry and canCancel, in that order.
        buf.put((byte) (value.canSubmit ? 1 : 0));
        buf.put((byte) (value.canCreatePersonal ? 1 : 0));
        buf.put((byte) (value.canRetry ? 1 : 0));
        buf.put((byte) (value.canCancel ? 1 : 0));
        // retryAfterSeconds sits between the fourth flag and canRestart, so read must take the
        // optional ULong before the last flag.
        FfiConverterOptionalULong.INSTANCE.write(value.retryAfterSeconds, buf);
        // canRestart is the final byte and is written apart from the other four flags.
        buf.put((byte) (value.canRestart ? 1 : 0));
    }

    @NonNull
    public final RustBuffer.ByValue lowerToByValue(@NonNull WideRecord value) {
        return lowerToBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerIntoRustBuffer(@NonNull WideRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(final Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WideRecord) value);
    }

    @Override
    public RustBuffer.ByValue lower(final Object value) {
        return lowerToBuffer((WideRecord) value);
    }

    @Override
    public void write(final Object value, final ByteBuffer buf) {
        write((WideRecord) value, buf);
    }

    public long computeSize(@NonNull WideRecord value) {
        // The phase is written as a four-byte ordinal
        PendingIdentityPhaseConverter.INSTANCE.sizeOf(value.phase);
        // The flags add 4 + 1 = 5 bytes in total, split around the optional ULong, and the phase
        // is counted as a constant 4 rather than through the phase converter.
        return 4L
        + FfiConverterSequenceTypePendingIdentityChoice.INSTANCE.computeSize(value.choices)
        + StringConverter.INSTANCE.computeSize(value.selectedTeamId)
        + StringConverter.INSTANCE.computeSize(value.selectedOrganizationId)
        + OptionalPendingIdentityFailureConverter.INSTANCE.allocationSize(value.failure)
        // one byte for each of the four flags
        + 4L
        + FfiConverterOptionalULong.INSTANCE.computeSize(value.retryAfterSeconds)
        + 1L;
    }

    @Override
    @NonNull
    public WideRecord read(@NonNull ByteBuffer buf) {
        // Constructor arguments are evaluated left to right, so the four boolean reads after the
        // failure map to the four flag bytes, and the final read takes canRestart after the
        // optional ULong.
        return new WideRecord(
            PendingIdentityPhaseConverter.INSTANCE.read(buf),
                FfiConverterSequenceTypePendingIdentityChoice.INSTANCE.read(buf),
                StringConverter.INSTANCE.read(buf),
                StringConverter.INSTANCE.read(buf),
                OptionalPendingIdentityFailureConverter.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf),
                BooleanFieldReader.read(buf, BooleanConverter.INSTANCE),
                BooleanFieldReader.read(buf, BooleanConverter.INSTANCE),
                FfiReadBoolean.read(buf, BooleanConverter.INSTANCE),
                FfiConverterOptionalULong.INSTANCE.read(buf),
                BooleanFlagReader.read(BooleanConverter.INSTANCE, buf)
        );
    }
}
