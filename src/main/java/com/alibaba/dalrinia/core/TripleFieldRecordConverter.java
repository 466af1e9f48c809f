/*
 * Encodes an OutcomeUseRecord as three consecutive fields: the outcome id as an 8-byte long, then
 * the kind through ExpertSuiteOutcomeKindConverter, then the optional reference through
 * OptionalExpertSuiteUseReferenceConverter. write emits them in that order, read consumes them in
 * the same order into locals before building the record, and allocationSize sums the three sizes.
 * The Object overrides cast and forward to the typed methods, while RustBuffer lift and lower go
 * through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteUseReference;
import android.annotation.NonNull;
import unnamed.OutcomeUseRecord;

public final class TripleFieldRecordConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final TripleFieldRecordConverter INSTANCE = new TripleFieldRecordConverter(0);

    public TripleFieldRecordConverter() {
    }

    @Override
    public OutcomeUseRecord lift(RustBuffer.ByValue rbuf) {
        return (OutcomeUseRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (OutcomeUseRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((OutcomeUseRecord) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((OutcomeUseRecord) value);
    }

    @Override
    public OutcomeUseRecord lift(Object value) {
        return (OutcomeUseRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public OutcomeUseRecord liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (OutcomeUseRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * For example, if the kind converter reported 4 bytes and the reference converter 1 byte, the
     * record would need 8 + 4 + 1 = 13 bytes.
     */
    public long allocationSize(@NonNull OutcomeUseRecord value) {
        // the outcome id is a fixed 8-byte long
        return 8L + ExpertSuiteOutcomeKindConverter.INSTANCE.allocationSize(value.kind) + OptionalExpertSuiteUseReferenceConverter.INSTANCE.allocationSize(value.reference);
    }

    @NonNull
    public OutcomeUseRecord liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public OutcomeUseRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull OutcomeUseRecord value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull OutcomeUseRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public OutcomeUseRecord read(@NonNull ByteBuffer buf) {
        // Reading into locals sets the order id, kind, reference no matter how the constructor's
        // parameters are arranged; this order must stay the same as in write.
        long outcomeId = buf.getLong();
        ExpertSuiteEvent kind = ExpertSuiteOutcomeKindConverter.INSTANCE.read(buf);
        // The reference is decoded by OptionalExpertSuiteUseReferenceConverter, from the same slot that write fills.
        ExpertSuiteUseReference reference = OptionalExpertSuiteUseReferenceConverter.INSTANCE.read(buf);
        return new OutcomeUseRecord(outcomeId, kind, reference);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((OutcomeUseRecord) value);
    }

    public void write(@NonNull OutcomeUseRecord value, @NonNull ByteBuffer buf) {
        // Field order here is the wire layout; a change must be mirrored in read, while
        // allocationSize, being a plain sum, stays correct.
        buf.putLong(value.outcomeId);
        ExpertSuiteOutcomeKindConverter.INSTANCE.write(value.kind, buf);
        OptionalExpertSuiteUseReferenceConverter.INSTANCE.writeValue(value.reference, buf);
    }

    /**
     * The int argument is ignored; both constructors build the same stateless converter.
     */
    public TripleFieldRecordConverter(int i) {
    }
}
