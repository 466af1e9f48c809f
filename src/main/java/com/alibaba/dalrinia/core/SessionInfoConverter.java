/*
 * Serializes an ExpertSuiteConnectorRow for the native boundary as ten fields in a fixed order.
 * First come five strings: connectorId, protocolName, displayName, displayNameCn and iconUrl. Then
 * state, action and hint follow through their own converters, and finally canToggle and switchOn
 * take one byte each. write emits that order, read rebuilds the row by consuming the same order,
 * and allocationSize sums the strings and adds a fixed amount for the rest. The untyped interface
 * methods cast and forward, and whole-buffer lift and lower go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteConnectorRow;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadFlag;
import unnamed.LongMath;
import android.annotation.NonNull;

public final class SessionInfoConverter implements FfiConverter {
    @NonNull
    public static final SessionInfoConverter INSTANCE = new SessionInfoConverter(0);

    public SessionInfoConverter() {}

    @Override
    public ExpertSuiteConnectorRow liftBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteConnectorRow) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((ExpertSuiteConnectorRow) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ExpertSuiteConnectorRow) value);
    }

    @Override
    public ExpertSuiteConnectorRow lift(Object value) {
        return (ExpertSuiteConnectorRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ExpertSuiteConnectorRow liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteConnectorRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ExpertSuiteConnectorRow value) {
        StringConverter strings = StringConverter.INSTANCE;
        // The string sizes build up as a running total. For example, strings sized 8, 6, 10, 10
        // and 20 bytes give 54 before the fixed part is added.
        long firstSize = strings.allocationSize(value.connectorId);
        long textSize = strings.allocationSize(value.protocolName) + firstSize;
        StringConverter optionalStrings = StringConverter.INSTANCE;
        long optionalSize1 = optionalStrings.allocationSize(value.displayName) + textSize;
        long optionalSize2 = optionalStrings.allocationSize(value.displayNameCn) + optionalSize1;
        long optionalSize3 = optionalStrings.allocationSize(value.iconUrl) + optionalSize2;
        // The results of these three calls are not added. The state, action and hint are counted
        // in the constant passed to LongMath.plus instead.
        FfiConverterExpertSuiteConnectorStateFfi.instance.allocationSize(value.state);
        ExpertSuiteConnectorActionFfiConverter.INSTANCE.allocationSize(value.action);
        ExpertHintConverter.INSTANCE.allocationSize(value.hint);
        // three four-byte kinds and two one-byte flags
        return LongMath.plus(BooleanConverter.INSTANCE, optionalSize3, 14L);
    }

    @NonNull
    public ExpertSuiteConnectorRow liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ExpertSuiteConnectorRow liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ExpertSuiteConnectorRow value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ExpertSuiteConnectorRow value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ExpertSuiteConnectorRow read(@NonNull ByteBuffer buffer) {
        StringConverter strings;
        StringConverter optionalStrings;
        BooleanConverter booleans;
        // Constructor arguments are evaluated left to right, so the ten fields are read in exactly
        // the order write emits them. The last two reads take the positions where write puts the
        // flag bytes.
        return new ExpertSuiteConnectorRow((strings = StringConverter.INSTANCE).read(buffer), strings.read(buffer),
                (optionalStrings = StringConverter.INSTANCE).read(buffer), optionalStrings.read(buffer),
                optionalStrings.read(buffer), FfiConverterExpertSuiteConnectorStateFfi.instance.read(buffer),
                ExpertSuiteConnectorActionFfiConverter.INSTANCE.read(buffer), ExpertHintConverter.INSTANCE.read(buffer),
                FfiReadBoolean.read(booleans = BooleanConverter.INSTANCE, buffer), FfiReadFlag.read(buffer, booleans));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ExpertSuiteConnectorRow) value);
    }

    /**
     * Defines the layout read consumes. A field cannot be reordered here without the same change
     * both in read and in the constructor call there.
     */
    public void write(@NonNull ExpertSuiteConnectorRow value, @NonNull ByteBuffer buffer) {
        StringConverter strings = StringConverter.INSTANCE;
        strings.write(value.connectorId, buffer);
        strings.write(value.protocolName, buffer);
        StringConverter optionalStrings = StringConverter.INSTANCE;
        optionalStrings.write(value.displayName, buffer);
        optionalStrings.write(value.displayNameCn, buffer);
        optionalStrings.write(value.iconUrl, buffer);
        // The three kinds follow the five strings, each written in its own converter's encoding.
        FfiConverterExpertSuiteConnectorStateFfi.instance.write(value.state, buffer);
        ExpertSuiteConnectorActionFfiConverter.INSTANCE.write(value.action, buffer);
        ExpertHintConverter.INSTANCE.write(value.hint, buffer);
        // flags are written as a single byte each
        int firstFlag = value.canToggle ? 1 : 0;
        // canToggle precedes switchOn, and read relies on that order for the final two bytes.
        buffer.put((byte) firstFlag);
        int secondFlag = value.switchOn ? 1 : 0;
        buffer.put((byte) secondFlag);
    }

    public SessionInfoConverter(int unused) {}
}
