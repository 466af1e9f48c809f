/*
 * Serializes ConnectorsDetail field by field for the FFI layer. read, write and allocationSize
 * each walk the sixteen fields in one shared order, so bytes written by one can be read back by
 * the other. Strings and the phase, status, authKind, connectionAction, setup and operation values
 * go through their own converter singletons, while write puts each boolean as a single byte.
 * allocationSize adds the variable-length parts and covers the fixed-width ones with constants, so
 * changing any field's encoding means updating all three methods together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.BufferFlagReader;
import unnamed.ConnectorsDetail;
import unnamed.FfiReadBoolean;
import unnamed.FlagReader;
import unnamed.LongMath;
import android.annotation.NonNull;

/**
 * Converts ConnectorsDetail in this order: connectorId, systemIntegration, canUninstall, name, description, iconUrl,
 * phase, status, authKind, busy, connecting, canRetryConnect, connectionAction, disconnecting, setup, operation.
 */
public final class ConversationConfigConverter implements FfiConverter {
    /**
     * Stateless shared instance built through the int constructor; the object-typed overrides
     * below cast to ConnectorsDetail and forward to the typed methods or DefaultImpls.
     */
    @NonNull
    public static final ConversationConfigConverter INSTANCE = new ConversationConfigConverter(0);

    public ConversationConfigConverter() {}

    @Override
    public ConnectorsDetail lift(RustBuffer.ByValue value) {
        return (ConnectorsDetail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsDetail) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((ConnectorsDetail) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ConnectorsDetail) o);
    }

    @Override
    public ConnectorsDetail liftFfi(Object o) {
        return (ConnectorsDetail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ConnectorsDetail liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConnectorsDetail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: if connectorId, name, description and iconUrl take 8, 6, 12 and 10 bytes and phase
     * takes 4, the result is 8 + 2 + 6 + 12 + 10 + 4 + 24 = 66.
     */
    public long allocationSize(@NonNull ConnectorsDetail detail) {
        StringConverter strings = StringConverter.INSTANCE;
        long idSize = strings.allocationSize(detail.connectorId);
        BooleanConverter booleans = BooleanConverter.INSTANCE;
        // the two 1-byte flags that follow the id
        long afterFlags = LongMath.add(booleans, idSize, 2L);
        long afterName = strings.allocationSize(detail.name) + afterFlags;
        long afterDescription = strings.allocationSize(detail.description) + afterName;
        long afterIcon = StringConverter.INSTANCE.allocationSize(detail.iconUrl) + afterDescription;
        long afterTools = ConnectorsDetailPhaseConverter.INSTANCE.allocationSize(detail.phase) + afterIcon;
        // These five size calls run, but their results are not added. Their share is the 20 bytes
        // of enum space inside the final constant of 24.
        FfiConverterTypeConnectorsDetailStatus.INSTANCE.serializedSize(detail.status);
        FfiConverterTypeConnectorsAuthKind.INSTANCE.allocationSize(detail.authKind);
        FfiConverterConnectorsConnectionAction.INSTANCE.enumAllocationSize(detail.connectionAction);
        ConnectorsDetailSetupConverter.INSTANCE.allocationSize(detail.setup);
        ConnectorsDetailOperationConverter.INSTANCE.sizeOf(detail.operation);
        // five 4-byte enums and four 1-byte flags
        return afterTools + 24L;
    }

    @NonNull
    public ConnectorsDetail liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ConnectorsDetail liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConnectorsDetail detail) {
        return lowerToRustBuffer(detail);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ConnectorsDetail detail) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, detail);
    }

    @Override
    @NonNull
    public ConnectorsDetail read(@NonNull ByteBuffer buffer) {
        // The locals are assigned inside the argument list, and Java evaluates arguments left to
        // right, so each reader consumes the next field in write's order. Moving any argument
        // shifts every later field and misreads the rest of the record.
        StringConverter strings;
        BooleanConverter booleans;
        // The boolean helper calls sit in the positions of systemIntegration, canUninstall, busy,
        // connecting, canRetryConnect and disconnecting, which is where write puts its single
        // bytes.
        return new ConnectorsDetail((strings = StringConverter.INSTANCE).read(buffer),
                BooleanReader.read(booleans = BooleanConverter.INSTANCE, buffer), FfiReadBoolean.read(buffer, booleans),
                strings.read(buffer), strings.read(buffer), StringConverter.INSTANCE.read(buffer),
                ConnectorsDetailPhaseConverter.INSTANCE.read(buffer), FfiConverterTypeConnectorsDetailStatus.INSTANCE.read(buffer),
                FfiConverterTypeConnectorsAuthKind.INSTANCE.read(buffer), BooleanReader.read(booleans, buffer),
                BufferFlagReader.read(buffer, booleans), FfiReadBoolean.read(buffer, booleans),
                FfiConverterConnectorsConnectionAction.INSTANCE.read(buffer), FlagReader.read(booleans, buffer),
                ConnectorsDetailSetupConverter.INSTANCE.read(buffer), ConnectorsDetailOperationConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ConnectorsDetail) o);
    }

    public void write(@NonNull ConnectorsDetail detail, @NonNull ByteBuffer buffer) {
        StringConverter strings = StringConverter.INSTANCE;
        strings.write(detail.connectorId, buffer);
        // Each boolean is encoded as one byte, 1 for true and 0 for false; these first two follow
        // connectorId directly, as the added 2 in allocationSize reflects.
        int enabled = detail.systemIntegration ? 1 : 0;
        buffer.put((byte) enabled);
        int connected = detail.canUninstall ? 1 : 0;
        buffer.put((byte) connected);
        strings.write(detail.name, buffer);
        strings.write(detail.description, buffer);
        StringConverter.INSTANCE.write(detail.iconUrl, buffer);
        ConnectorsDetailPhaseConverter.INSTANCE.write(detail.phase, buffer);
        FfiConverterTypeConnectorsDetailStatus.INSTANCE.writeValue(detail.status, buffer);
        FfiConverterTypeConnectorsAuthKind.INSTANCE.write(detail.authKind, buffer);
        // Three flags follow authKind before connectionAction, and one more sits between
        // connectionAction and setup. This interleaving must match read's argument order exactly.
        int builtIn = detail.busy ? 1 : 0;
        buffer.put((byte) builtIn);
        int configurable = detail.connecting ? 1 : 0;
        buffer.put((byte) configurable);
        int removable = detail.canRetryConnect ? 1 : 0;
        buffer.put((byte) removable);
        FfiConverterConnectorsConnectionAction.INSTANCE.writeEnum(detail.connectionAction, buffer);
        int visible = detail.disconnecting ? 1 : 0;
        buffer.put((byte) visible);
        ConnectorsDetailSetupConverter.INSTANCE.writeTo(detail.setup, buffer);
        ConnectorsDetailOperationConverter.INSTANCE.writeValue(detail.operation, buffer);
    }

    public ConversationConfigConverter(int marker) {}
}
