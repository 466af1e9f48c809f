/*
 * Serializes AccountCancellationOverview as seven fields in a fixed order: id and name as strings,
 * channel as an enum, a sequence of reasons, a 4-byte limit, a 1-byte flag, and a sequence of
 * blockers. read, writeRecord and allocationSizeOfRecord each walk that order with the matching
 * sub-converters. A field added or moved in one of them must be changed in all three, or bytes
 * shift between fields. The lift and lower entry points pass the buffer and this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.AccountCancellationBlocker;
import unnamed.AccountCancellationReason;
import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.AccountCancellationOverview;

public final class SevenFieldRecordConverter2 implements FfiConverterRustBuffer {
    @NonNull
    public static final SevenFieldRecordConverter2 INSTANCE = new SevenFieldRecordConverter2(0);

    public SevenFieldRecordConverter2() {
    }

    @NonNull
    public AccountCancellationOverview lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull AccountCancellationOverview value) {
        // Uses the Object overload of lowerIntoRustBuffer, reaching the same shared lowering as
        // lowerToRustBuffer.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull AccountCancellationOverview value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AccountCancellationOverview) o);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOfRecord((AccountCancellationOverview) o);
    }

    public long allocationSizeOfRecord(@NonNull AccountCancellationOverview value) {
        value.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Sizes accumulate into running totals: id, then name, then the fixed 4 for channel, then
        // reasons. Example: id 10, name 12, reasons 8 and blockers 4 give 22, 26 and 34, then 39
        // after the 5 fixed bytes, then 43.
        long id = ffiConverterString.computeSize(value.id);
        long name = ffiConverterString.computeSize(value.name) + id;
        // Its result is not used; the channel is counted as the constant 4 in the next line.
        FfiConverterTypeAccountCancellationChannel.INSTANCE.serializedSize(value.channel);
        // 4 bytes for the channel enum
        long reasons = FfiConverterSequenceTypeAccountCancellationReason.INSTANCE.allocationSize(value.reasons) + (name + 4L);
        // These two lines only dereference the converter singletons; the limit and flag are
        // counted as the literal 5.
        UIntConverter.INSTANCE.getClass();
        BooleanConverter.INSTANCE.getClass();
        // 4 bytes for the unsigned int and 1 byte for the boolean
        return FfiConverterSequenceTypeAccountCancellationBlocker.INSTANCE.sizeOfList(value.blockers) + (reasons + 5L);
    }

    @Override
    public AccountCancellationOverview liftBuffer(RustBuffer.ByValue buffer) {
        return (AccountCancellationOverview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public Object liftBufferAlt(RustBuffer.ByValue buffer) {
        return (AccountCancellationOverview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public AccountCancellationOverview liftFfi(Object o) {
        // A non-RustBuffer argument fails the cast with ClassCastException.
        return (AccountCancellationOverview) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @NonNull
    public AccountCancellationOverview liftFromRustBuffer(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    @NonNull
    public AccountCancellationOverview read(@NonNull ByteBuffer buf) {
        buf.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        String id = ffiConverterString.read(buf);
        String name = ffiConverterString.read(buf);
        AccountCancellationChannel channel = FfiConverterTypeAccountCancellationChannel.INSTANCE.read(buf);
        List<AccountCancellationReason> reasons = FfiConverterSequenceTypeAccountCancellationReason.INSTANCE.read(buf);
        UIntConverter.INSTANCE.getClass();
        // The limit is read as a signed int, so an unsigned value above Integer.MAX_VALUE appears
        // negative in the record.
        int limit = buf.getInt();
        // writeRecord puts a single byte for this flag, so the read here must consume exactly one
        // byte before the blockers.
        boolean enabled = BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf);
        List<AccountCancellationBlocker> blockers = FfiConverterSequenceTypeAccountCancellationBlocker.INSTANCE.read(buf);
        return new AccountCancellationOverview(id, name, channel, reasons, limit, enabled, blockers);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((AccountCancellationOverview) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeRecord((AccountCancellationOverview) o, buf);
    }

    public void writeRecord(@NonNull AccountCancellationOverview value, @NonNull ByteBuffer buf) {
        // A null record or buffer fails here with NullPointerException before any field is
        // written.
        value.getClass();
        buf.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(value.id, buf);
        ffiConverterString.write(value.name, buf);
        FfiConverterTypeAccountCancellationChannel.INSTANCE.write(value.channel, buf);
        FfiConverterSequenceTypeAccountCancellationReason.INSTANCE.write(value.reasons, buf);
        UIntConverter ffiConverterUInt = UIntConverter.INSTANCE;
        int limit = value.limit;
        ffiConverterUInt.getClass();
        buf.putInt(limit);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // true goes out as byte 1 and false as byte 0.
        int enabled = value.enabled ? 1 : 0;
        booleanConverter.getClass();
        buf.put((byte) enabled);
        FfiConverterSequenceTypeAccountCancellationBlocker.INSTANCE.write(value.blockers, buf);
    }

    public SevenFieldRecordConverter2(int i) {
    }
}
