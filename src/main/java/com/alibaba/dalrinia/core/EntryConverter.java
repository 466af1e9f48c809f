package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Entry;
import unnamed.NonNull;

/**
 * Encodes an Entry as its fields in a fixed order: phase, identities, uri, attachment. read,
 * writeEntry and allocationSize must all keep this order, since each field is read back from where
 * the one before it ended.
 */
public final class EntryConverter implements FfiConverter {
    @NonNull
    public static final EntryConverter INSTANCE = new EntryConverter(0);

    public EntryConverter() {}

    @Override
    public Entry lift(RustBuffer.ByValue value) {
        return (Entry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Entry) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeEntry((Entry) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((Entry) o);
    }

    @Override
    public Entry liftFfi(Object o) {
        return (Entry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Entry liftFromRustBuffer(RustBuffer.ByValue o) {
        return (Entry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, o);
    }

    /**
     * The result must equal the byte count writeEntry produces for the same value. For example,
     * with the fixed 4-byte phase plus an identities size of 12, a uri size of 20 and an
     * attachment size of 1, the total is 37.
     */
    public long allocationSize(@NonNull Entry value) {
        FfiConverterTypeWorkspaceDecisionPhase.INSTANCE.allocationSize(value.phase);
        // the phase is always encoded in four bytes
        long sumOfAllserializedSize = 4L;
        sumOfAllserializedSize += FfiConverterSequenceWorkspaceIdentityOption.INSTANCE.allocationSize(value.identities);
        sumOfAllserializedSize += StringConverter.INSTANCE.allocationSize(value.uri);
        sumOfAllserializedSize += FfiConverterOptionalAttachment.INSTANCE.allocationSize(value.attachment);

        return sumOfAllserializedSize;
    }

    @NonNull
    public Entry liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (Entry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public Entry liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (Entry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull Entry o) {
        return lowerToRustBuffer(o);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull Entry o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    @NonNull
    public Entry read(@NonNull ByteBuffer buf) {
        // Java evaluates the constructor arguments left to right, so the fields are read in the
        // same order writeEntry writes them.
        return new Entry(
            FfiConverterTypeWorkspaceDecisionPhase.INSTANCE.read(buf),
            FfiConverterSequenceWorkspaceIdentityOption.INSTANCE.read(buf),
            StringConverter.INSTANCE.read(buf),
            FfiConverterOptionalAttachment.INSTANCE.read(buf)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((Entry) o);
    }

    public void writeEntry(@NonNull Entry value, @NonNull ByteBuffer buf) {
        FfiConverterTypeWorkspaceDecisionPhase.INSTANCE.write(value.phase, buf);
        FfiConverterSequenceWorkspaceIdentityOption.INSTANCE.write(value.identities, buf);
        StringConverter.INSTANCE.write(value.uri, buf);
        FfiConverterOptionalAttachment.INSTANCE.write(value.attachment, buf);
    }

    /**
     * The int argument is ignored. This is the constructor INSTANCE uses.
     */
    public EntryConverter(int i) {}
}
