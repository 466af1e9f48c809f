/*
 * Serializes a SkillUseReference record as its nine fields in a fixed order, each handled by the
 * converter for that field's type. allocationSize adds up the nine field sizes, and write puts the
 * fields one after another into the buffer. read takes them back in the same order and passes them
 * straight to the SkillUseReference constructor. The RustBuffer-based lift and lower methods hand
 * this converter to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SkillUseReference;

public final class FfiConverterSnapshotRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSnapshotRecord INSTANCE = new FfiConverterSnapshotRecord(0);

    public FfiConverterSnapshotRecord() {
    }

    @Override
    public SkillUseReference lift(RustBuffer.ByValue value) {
        return (SkillUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillUseReference) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((SkillUseReference) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Forwards to the typed overload. Unlike the enum converters, the size here depends on the
        // field contents.
        return allocationSize((SkillUseReference) o);
    }

    @Override
    public SkillUseReference lift(Object o) {
        return (SkillUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public SkillUseReference liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SkillUseReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull SkillUseReference snapshot) {
        // The total is only the sum of the per-field sizes, with no header of its own, so it must
        // list the same converters as write. For example, field sizes of 10, 6, 8, 8, 40, 1, 4, 1
        // and 12 bytes give 90.
        return FfiConverterString.INSTANCE.allocationSize(snapshot.requestId) + PairConverter7.INSTANCE.allocationSize(snapshot.key) + FfiConverterString.INSTANCE.allocationSize(snapshot.displayName) + FfiConverterString.INSTANCE.allocationSize(snapshot.protocolName) + ChatArtifactListConverter.INSTANCE.allocationSize(snapshot.content) + StringConverter.INSTANCE.allocationSize(snapshot.insertedSeparator) + FfiConverterString.INSTANCE.allocationSize(snapshot.marker) + StringConverter.INSTANCE.allocationSize(snapshot.initialPrompt) + FfiConverterString.INSTANCE.allocationSize(snapshot.prefillText);
    }

    @NonNull
    public SkillUseReference liftSnapshot(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SkillUseReference liftSnapshotRaw(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerSnapshot(@NonNull SkillUseReference snapshot) {
        return lowerToRustBuffer(snapshot);
    }

    @NonNull
    public RustBuffer.ByValue lowerSnapshotToBuffer(@NonNull SkillUseReference snapshot) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, snapshot);
    }

    @Override
    @NonNull
    public SkillUseReference read(@NonNull ByteBuffer byteBuffer) {
        // Java evaluates constructor arguments left to right, so these reads consume the buffer in
        // the field order of write. The constructor's parameter order must line up with that
        // sequence.
        return new SkillUseReference(FfiConverterString.INSTANCE.read(byteBuffer), PairConverter7.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), ChatArtifactListConverter.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), StringConverter.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((SkillUseReference) o);
    }

    public void write(@NonNull SkillUseReference snapshot, @NonNull ByteBuffer byteBuffer) {
        // requestId comes first. Changing the order of these calls changes the byte layout, and
        // read and allocationSize must then change to match.
        FfiConverterString.INSTANCE.write(snapshot.requestId, byteBuffer);
        PairConverter7.INSTANCE.write(snapshot.key, byteBuffer);
        FfiConverterString.INSTANCE.write(snapshot.displayName, byteBuffer);
        FfiConverterString.INSTANCE.write(snapshot.protocolName, byteBuffer);
        ChatArtifactListConverter.INSTANCE.write(snapshot.content, byteBuffer);
        // insertedSeparator and initialPrompt use StringConverter rather than FfiConverterString.
        // read and allocationSize must use the same converter for each of these fields.
        StringConverter.INSTANCE.write(snapshot.insertedSeparator, byteBuffer);
        FfiConverterString.INSTANCE.write(snapshot.marker, byteBuffer);
        StringConverter.INSTANCE.write(snapshot.initialPrompt, byteBuffer);
        FfiConverterString.INSTANCE.write(snapshot.prefillText, byteBuffer);
    }

    /**
     * Takes an unused int; INSTANCE is created through it.
     */
    public FfiConverterSnapshotRecord(int marker) {
    }
}
