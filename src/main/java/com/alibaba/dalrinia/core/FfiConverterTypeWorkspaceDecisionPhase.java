package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Converts WorkspaceDecisionPhase to and from an int tag equal to the ordinal plus one.
 */
public final class FfiConverterTypeWorkspaceDecisionPhase implements FfiConverter {
    @NonNull3
    public static final FfiConverterTypeWorkspaceDecisionPhase INSTANCE = new FfiConverterTypeWorkspaceDecisionPhase(0);

    public FfiConverterTypeWorkspaceDecisionPhase() {
    }

    @Override
    public WorkspaceDecisionPhase lift(RustBuffer.ByValue value) {
        return (WorkspaceDecisionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceDecisionPhase) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WorkspaceDecisionPhase) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((WorkspaceDecisionPhase) value);
        // The size is always the 4-byte tag, since an enum constant carries no payload.
        return 4L;
    }

    @Override
    public Object liftObject(Object value) {
        return (WorkspaceDecisionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WorkspaceDecisionPhase liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WorkspaceDecisionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public WorkspaceDecisionPhase liftFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public WorkspaceDecisionPhase liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 WorkspaceDecisionPhase value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerWithHelper(@NonNull3 WorkspaceDecisionPhase value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public long allocationSize(@NonNull3 WorkspaceDecisionPhase value) {
        return 4L;
    }

    @Override
    @NonNull3
    public WorkspaceDecisionPhase read(@NonNull3 ByteBuffer bytebuf) {
        try {
            // Tag 1 maps to the first constant. Zero, negative or too-large tags fall outside
            // values() and surface as a runtime failure instead of a default value.
            return WorkspaceDecisionPhase.values()[bytebuf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WorkspaceDecisionPhase) value);
    }

    public void write(@NonNull3 WorkspaceDecisionPhase value, @NonNull3 ByteBuffer buf) {
        // Tags follow declaration order. Moving or inserting a constant before the end reassigns
        // tags for every constant after it.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeWorkspaceDecisionPhase(int i) {
    }
}
