/*
 * Converts DesktopRemoteDraft records to and from a byte buffer by writing each field in a fixed
 * order. Nested values go through their own converters, the two timestamps are 8-byte longs, and
 * the five flags are single bytes. allocationSize adds up the same fields so that a buffer can be
 * sized before write fills it. The lift and lower entry points forward to
 * FfiConverter.DefaultImpls, and the Object overloads cast their argument and call the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.DesktopRemoteDraft;
import unnamed.DesktopRemoteDraftReceipt;
import unnamed.DesktopRemoteTarget;
import unnamed.FfiBufferBoolean;
import unnamed.FfiBufferFlag;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;

public final class DesktopRemoteDraftConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final DesktopRemoteDraftConverter INSTANCE = new DesktopRemoteDraftConverter(0);

    public DesktopRemoteDraftConverter() {}

    @Override
    public DesktopRemoteDraft lift(RustBuffer.ByValue value) {
        return (DesktopRemoteDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteDraft) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((DesktopRemoteDraft) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((DesktopRemoteDraft) o);
    }

    @Override
    public DesktopRemoteDraft lift(Object o) {
        return (DesktopRemoteDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public DesktopRemoteDraft liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Adds up the fields in write's order: target, sessionId, 16 bytes for the timestamps,
     * reference, 9 fixed bytes, then the optional target, failure, receipt and artifacts list.
     */
    public long allocationSize(@NonNull DesktopRemoteDraft draft) {
        long targetSize = StringRecordConverter.INSTANCE.allocationSize(draft.target);
        FfiConverterString strings = FfiConverterString.INSTANCE;
        long size = strings.allocationSize(draft.sessionId) + targetSize;
        // the two timestamps take eight bytes each
        long withReference = strings.allocationSize(draft.reference) + (size + 16L);
        FfiConverterDraftPhase.INSTANCE.allocationSize(draft.phase);
        // five one-byte flags plus the four-byte phase tag
        long withOptionalTarget = OptionalConfigOptionConverter.INSTANCE.allocationSize(draft.optionalTarget) + (withReference + 9L);
        long withFailure = FfiConverterOptionalDesktopRemoteFailure.INSTANCE.allocationSize(draft.failure) + withOptionalTarget;
        long withReceipt = NullableDesktopRemoteDraftReceiptConverter.INSTANCE.allocationSize(draft.receipt) + withFailure;
        return FfiConverterSequenceTypeDesktopRemoteDraftReceipt.INSTANCE.allocationSize(draft.artifacts) + withReceipt;
    }

    @NonNull
    public DesktopRemoteDraft liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemoteDraft liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteDraft draft) {
        return lowerIntoRustBuffer(draft);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemoteDraft draft) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, draft);
    }

    @Override
    @NonNull
    public DesktopRemoteDraft read(@NonNull ByteBuffer buffer) {
        // Must read fields in exactly the order write emits them. If one field moves in either
        // method, every later field decodes from the wrong offset.
        DesktopRemoteTarget target = StringRecordConverter.INSTANCE.read(buffer);
        FfiConverterString strings = FfiConverterString.INSTANCE;
        String sessionId = strings.read(buffer);
        long createdAt = buffer.getLong();
        long updatedAt = buffer.getLong();
        String reference = strings.read(buffer);
        BooleanConverter booleans = BooleanConverter.INSTANCE;
        // Each of the five flags takes one byte and is decoded through BooleanConverter, matching
        // the 1 or 0 bytes that write emits.
        boolean requiresAuth = FfiReadBoolean.read(booleans, buffer);
        boolean canEdit = FfiBufferBoolean.read(buffer, booleans);
        boolean local = FfiBufferBoolean.read(buffer, booleans);
        boolean enabled = FfiBufferBoolean.read(buffer, booleans);
        boolean isDraft = FfiBufferFlag.read(buffer, booleans);
        DesktopRemoteDraftPhase phase = FfiConverterDraftPhase.INSTANCE.read(buffer);
        DesktopRemoteTarget optionalTarget = OptionalConfigOptionConverter.INSTANCE.read(buffer);
        DesktopRemoteFailure failure = FfiConverterOptionalDesktopRemoteFailure.INSTANCE.read(buffer);
        DesktopRemoteDraftReceipt receipt = NullableDesktopRemoteDraftReceiptConverter.INSTANCE.read(buffer);
        List<DesktopRemoteDraftReceipt> artifacts = FfiConverterSequenceTypeDesktopRemoteDraftReceipt.INSTANCE.read(buffer);
        return new DesktopRemoteDraft(target, sessionId, createdAt, updatedAt, reference, requiresAuth, canEdit, local,
                enabled, isDraft, phase, optionalTarget, failure, receipt, artifacts);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        // Casts first, so any argument that is not a DesktopRemoteDraft fails with a
        // ClassCastException before anything is lowered.
        return lowerIntoRustBuffer((Object) (DesktopRemoteDraft) o);
    }

    public void write(@NonNull DesktopRemoteDraft value, @NonNull ByteBuffer buf) {
        StringRecordConverter.INSTANCE.write(value.target, buf);
        FfiConverterString strings = FfiConverterString.INSTANCE;
        strings.write(value.sessionId, buf);
        buf.putLong(value.createdAt);
        buf.putLong(value.updatedAt);
        strings.write(value.reference, buf);
        // Each flag is stored as byte 1 for true and 0 for false, in the same order that read
        // consumes them.
        int requiresAuth = value.requiresAuth ? 1 : 0;
        buf.put((byte) requiresAuth);
        int canEdit = value.canEdit ? 1 : 0;
        buf.put((byte) canEdit);
        int local = value.local ? 1 : 0;
        buf.put((byte) local);
        int enabled = value.enabled ? 1 : 0;
        buf.put((byte) enabled);
        int isDraft = value.isDraft ? 1 : 0;
        buf.put((byte) isDraft);
        // The phase goes through its converter's writeValue, while the nested fields after it use
        // plain write.
        FfiConverterDraftPhase.INSTANCE.writeValue(value.phase, buf);
        OptionalConfigOptionConverter.INSTANCE.write(value.optionalTarget, buf);
        FfiConverterOptionalDesktopRemoteFailure.INSTANCE.write(value.failure, buf);
        NullableDesktopRemoteDraftReceiptConverter.INSTANCE.write(value.receipt, buf);
        FfiConverterSequenceTypeDesktopRemoteDraftReceipt.INSTANCE.write(value.artifacts, buf);
    }

    /**
     * Used by INSTANCE and builds the same stateless converter as the no-argument constructor.
     */
    public DesktopRemoteDraftConverter(int i) {}
}
