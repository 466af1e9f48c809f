/*
 * Serializes a LoginStartupSnapshot into a flat byte layout and back. The layout is: revision,
 * destination, confirmation, restoring flag, entry id, optional target, nullable local failure,
 * then the login session record. write and read walk that sequence in lockstep. allocationSize
 * adds the variable-size parts to one constant covering the fixed-width fields. A field change
 * must be made in all three methods together, or later fields are misread. The Object-typed
 * overrides cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LoginStartupSnapshot;
import android.annotation.NonNull;

public final class LoginStartupStateConverter implements FfiConverter {
    @NonNull
    public static final LoginStartupStateConverter INSTANCE = new LoginStartupStateConverter(0);

    public LoginStartupStateConverter() {}

    @Override
    public Object liftValue(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginStartupSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((LoginStartupSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((LoginStartupSnapshot) value);
    }

    @Override
    public LoginStartupSnapshot lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public LoginStartupSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Fixed-size fields are counted in the constant term.
    public long allocationSize(@NonNull LoginStartupSnapshot value) {
        FfiConverterTypeLoginStartupDestination.INSTANCE.sizeOf(value.getDestination());
        FfiConverterTypeLoginStartupConfirmation.INSTANCE.sizeOf(value.getConfirmation());
        // 25 is 16 for the revision and entryId longs, 1 for the restoring byte, and the remaining
        // 8 for destination and confirmation. For example, with target, failure and login sizes of
        // 1, 1 and 40, the total is 25 + 1 + 1 + 40 = 67.
        long size = FfiConverterOptionalLoginStartupTarget.INSTANCE.allocationSize(value.getTarget()) + 25L;
        size = NullableLoginStartupLocalFailureConverter.INSTANCE.allocationSize(value.getLocalFailure()) + size;
        return SessionRecordConverter.INSTANCE.allocationSize(value.getLogin()) + size;
    }

    @NonNull
    public LoginStartupSnapshot liftRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public LoginStartupSnapshot liftNullableRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@NonNull LoginStartupSnapshot value) {
        // Routes through the Object-typed lowerToRustBuffer, which casts back and lowers through
        // DefaultImpls.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull LoginStartupSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                value
        );
    }

    @Override
    @NonNull
    public LoginStartupSnapshot read(@NonNull ByteBuffer buf) {
        return new LoginStartupSnapshot(
                buf.getLong(),
                FfiConverterTypeLoginStartupDestination.INSTANCE.read(buf),
                FfiConverterTypeLoginStartupConfirmation.INSTANCE.read(buf),
                BooleanConverter.INSTANCE.liftByte(buf.get()),
                buf.getLong(),
                FfiConverterOptionalLoginStartupTarget.INSTANCE.read(buf),
                NullableLoginStartupLocalFailureConverter.INSTANCE.read(buf),
                SessionRecordConverter.INSTANCE.read(buf)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((LoginStartupSnapshot) value);
    }

    public void write(@NonNull LoginStartupSnapshot value, @NonNull ByteBuffer buf) {
        buf.putLong(value.getRevision());
        FfiConverterTypeLoginStartupDestination.INSTANCE.write(value.getDestination(), buf);
        FfiConverterTypeLoginStartupConfirmation.INSTANCE.write(value.getConfirmation(), buf);
        // One byte, 1 when restoring and 0 otherwise. It separates the confirmation from the
        // 8-byte entryId.
        buf.put((byte) (value.isRestoring() ? 1 : 0));
        buf.putLong(value.getEntryId());
        FfiConverterOptionalLoginStartupTarget.INSTANCE.write(value.getTarget(), buf);
        NullableLoginStartupLocalFailureConverter.INSTANCE.write(value.getLocalFailure(), buf);
        // The login record is written last. Its size is likewise the last term added in
        // allocationSize.
        SessionRecordConverter.INSTANCE.write(value.getLogin(), buf);
    }

    public LoginStartupStateConverter(int i) {}
}
