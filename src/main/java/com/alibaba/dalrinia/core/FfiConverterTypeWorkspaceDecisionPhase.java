/*
 * Converts the WorkspaceDecisionPhase enum to and from a 4-byte int tag. write stores ordinal + 1,
 * read reverses it with values()[tag - 1], and allocationSize is always 4. The lift and lower
 * methods pass this converter to the FfiConverter default helpers, which use read, write and
 * allocationSize. Changing the order of enum constants changes every tag, so both ends must share
 * the same constant order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeWorkspaceDecisionPhase implements FfiConverter {
    @NonNull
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

    /**
     * The typed size call is only invoked; the fixed answer is 4 bytes for the tag.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((WorkspaceDecisionPhase) value);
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

    @NonNull
    public WorkspaceDecisionPhase liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public WorkspaceDecisionPhase liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WorkspaceDecisionPhase value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerWithHelper(@NonNull WorkspaceDecisionPhase value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * Each phase costs exactly one int.
     */
    public long allocationSize(@NonNull WorkspaceDecisionPhase value) {
        return 4L;
    }

    @Override
    @NonNull
    public WorkspaceDecisionPhase read(@NonNull ByteBuffer bytebuf) {
        try {
            // With tag 2 the lookup is values()[1]. A tag of 0, a negative tag or one above the
            // constant count throws ArrayIndexOutOfBoundsException, which is caught and rethrown
            // as a runtime failure.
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

    public void write(@NonNull WorkspaceDecisionPhase value, @NonNull ByteBuffer buf) {
        // ordinal + 1 keeps 0 out of the tag range, which read rejects.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeWorkspaceDecisionPhase(int i) {
    }
}
