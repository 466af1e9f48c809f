/*
 * Encodes a SkillNotice as its id as an 8-byte long, then its kind through
 * FfiConverterTypeSkillNoticeKind, then its failure through FfiConverterTypeQuadRecord. read,
 * write and allocationSize all follow that field order. Lifting and lowering go through
 * FfiConverter.DefaultImpls, and the Object overloads cast to SkillNotice.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.QueryFailure;
import unnamed.SkillNotice;

public final class FfiConverterSkillNotice implements FfiConverterRustBuffer {
    /**
     * Shared instance; the converter has no instance fields.
     */
    @NonNull
    public static final FfiConverterSkillNotice INSTANCE = new FfiConverterSkillNotice(0);

    public FfiConverterSkillNotice() {}

    @Override
    public SkillNotice lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillNotice) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((SkillNotice) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((SkillNotice) o);
    }

    @Override
    public SkillNotice lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public SkillNotice liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The kind's size is computed but not used; the fixed 12 counts the kind as 4 bytes, which
     * must match what the kind converter writes. Example: a failure needing 30 bytes gives 30 + 12
     * = 42.
     */
    public long allocationSize(@NonNull SkillNotice notice) {
        FfiConverterTypeSkillNoticeKind.INSTANCE.allocationSize(notice.kind);
        // 8 bytes for the id plus 4 for the kind
        return FfiConverterTypeQuadRecord.INSTANCE.allocationSize(notice.failure) + 12L;
    }

    @NonNull
    public SkillNotice liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SkillNotice liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull SkillNotice notice) {
        return lowerIntoRustBuffer(notice);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull SkillNotice notice) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, notice);
    }

    @Override
    @NonNull
    public SkillNotice read(@NonNull ByteBuffer buffer) {
        // Separate locals pin the read order to id, kind, failure, matching write; the buffer
        // position advances after each field.
        long id = buffer.getLong();
        SkillNoticeKind kind = FfiConverterTypeSkillNoticeKind.INSTANCE.read(buffer);
        QueryFailure failure = FfiConverterTypeQuadRecord.INSTANCE.read(buffer);
        return new SkillNotice(id, kind, failure);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((SkillNotice) o);
    }

    public void write(@NonNull SkillNotice notice, @NonNull ByteBuffer buffer) {
        // Field order must match read: the id first, then the kind, then the failure.
        buffer.putLong(notice.id);
        FfiConverterTypeSkillNoticeKind.INSTANCE.write(notice.kind, buffer);
        FfiConverterTypeQuadRecord.INSTANCE.write(notice.failure, buffer);
    }

    public FfiConverterSkillNotice(int i) {}
}
