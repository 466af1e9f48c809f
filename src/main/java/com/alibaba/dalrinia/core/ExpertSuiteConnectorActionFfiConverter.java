/*
 * Encodes ExpertSuiteConnectorActionFfi values for the native side as a single four-byte integer
 * and decodes them again. Writing stores ordinal plus one and reading subtracts one before
 * indexing values(), so the two directions must stay in step with the enum's declaration order.
 * Lifting and lowering through RustBuffer are delegated to FfiConverter.DefaultImpls, which works
 * through read and write, and the Object overloads only cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ExpertSuiteConnectorActionFfiConverter implements FfiConverterRustBuffer {

    /**
     * Single shared converter, built through the int constructor, which has no effect.
     */
    @NonNull
    public static final ExpertSuiteConnectorActionFfiConverter INSTANCE = new ExpertSuiteConnectorActionFfiConverter(0);

    public ExpertSuiteConnectorActionFfiConverter() {
    }

    @Override
    public ExpertSuiteConnectorActionFfi lift(RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorActionFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteConnectorActionFfi) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ExpertSuiteConnectorActionFfi) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Every action takes exactly four bytes, so the typed result is ignored and 4 is returned
        // directly.
        allocationSize((ExpertSuiteConnectorActionFfi) value);
        return 4L;
    }

    @Override
    public ExpertSuiteConnectorActionFfi lift(Object value) {
        return (ExpertSuiteConnectorActionFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ExpertSuiteConnectorActionFfi liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorActionFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertSuiteConnectorActionFfi liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorActionFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertSuiteConnectorActionFfi liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorActionFfi) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ExpertSuiteConnectorActionFfi value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ExpertSuiteConnectorActionFfi value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ExpertSuiteConnectorActionFfi read(@NonNull ByteBuffer buf) {
        try {
            // The wire value is one-based: 1 selects the first declared action and 3 the third. A
            // 0 becomes index -1 and falls into the catch, as does any value above the number of
            // constants.
            return ExpertSuiteConnectorActionFfi.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Passes the out-of-range exception to ExceptionUtils2.throwAsRuntime with this
            // message instead of returning an action.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ExpertSuiteConnectorActionFfi) value);
    }

    public void write(@NonNull ExpertSuiteConnectorActionFfi value, @NonNull ByteBuffer buf) {
        // Writes the position in declaration order plus one; reordering the constants changes what
        // each written number means.
        buf.putInt(value.ordinal() + 1);
    }

    public long allocationSize(@NonNull ExpertSuiteConnectorActionFfi value) {
        // Constant size, independent of which action is written.
        return 4L;
    }

    public ExpertSuiteConnectorActionFfiConverter(int i) {
    }
}
