/*
 * Encodes and decodes DesktopRemoteHistorySnapshot records for the FFI boundary as a fixed
 * sequence. The sequence is an 8-byte revision, the list of history groups, the devicesLoading
 * flag, the nullable devicesError, and then the authorizationsCurrent, restoringAnchor and closed
 * flags. computeSize, writeValue and read each walk the fields in that same order. They delegate
 * the group list and the error to their own converters and handle the long and the boolean fields
 * directly. A change to one of the three methods has to be made to the other two, or sizes and
 * field boundaries stop matching.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import unnamed.DesktopRemoteHistoryGroup;
import unnamed.DesktopRemoteHistorySnapshot;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import android.annotation.NonNull;

public final class DeviceStateConverter implements FfiConverter {

    @NonNull
    public static final DeviceStateConverter INSTANCE = new DeviceStateConverter(0);

    public DeviceStateConverter() {}

    @Override
    public DesktopRemoteHistorySnapshot lift(RustBuffer.ByValue value) {
        return (DesktopRemoteHistorySnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }


    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHistorySnapshot) value);
    }


    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((DesktopRemoteHistorySnapshot) value, buf);
    }


    @Override
    public long allocationSize(Object value) {
        return computeSize((DesktopRemoteHistorySnapshot) value);
    }


    @Override
    public DesktopRemoteHistorySnapshot liftFfi(Object value) {
        return (DesktopRemoteHistorySnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }


    @Override
    public DesktopRemoteHistorySnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteHistorySnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * For example, with groups encoding to 20 bytes and devicesError to 5 bytes, the total is 20 +
     * 9 + 5 + 3 = 37. The 12 fixed bytes are the revision plus the four flags.
     */
    public long computeSize(@NonNull DesktopRemoteHistorySnapshot value) {
        value.getClass();

        // The getClass() calls on converter singletons here and below only touch the instance; the
        // byte counts those converters would supply are added as literals.
        ULongConverter.INSTANCE.getClass();
        long groupsSize = FfiConverterSequenceTypeDesktopRemoteHistoryGroup.INSTANCE.computeSize(value.groups);

        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        booleanConverter.getClass();
        // 8 bytes for the revision plus 1 byte for the first boolean
        long size = NullableDevicesExceptionConverter.INSTANCE.sizeOfNullableException(value.devicesError) + (groupsSize + 9L);

        booleanConverter.getClass();
        booleanConverter.getClass();
        booleanConverter.getClass();
        // 1 byte for each of the remaining three booleans
        return size + 3L;
    }


    @NonNull
    public DesktopRemoteHistorySnapshot liftValue(@NonNull RustBuffer.ByValue buf) {
        return (DesktopRemoteHistorySnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }


    @NonNull
    public DesktopRemoteHistorySnapshot liftValueDirect(@NonNull RustBuffer.ByValue buf) {
        return (DesktopRemoteHistorySnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }


    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteHistorySnapshot value) {
        return lowerToRustBuffer(value);
    }


    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull DesktopRemoteHistorySnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }


    @Override
    @NonNull
    public DesktopRemoteHistorySnapshot read(@NonNull ByteBuffer buf) {
        buf.getClass();
        ULongConverter.INSTANCE.getClass();
        // Fields are consumed in the order writeValue produced them, starting with the revision
        // read directly as 8 raw bytes.
        long revision = buf.getLong();
        List<DesktopRemoteHistoryGroup> groups = FfiConverterSequenceTypeDesktopRemoteHistoryGroup.INSTANCE.read(buf);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // writeValue stores each of the four flags as a single byte, so each boolean helper used
        // here has to consume exactly one byte for the later fields to line up.
        boolean devicesLoading = BooleanReader.readBoolean(booleanConverter, buf);
        // The nullable error sits between devicesLoading and the remaining three flags; reading it
        // anywhere else would shift every later field.
        DevicesException devicesError = NullableDevicesExceptionConverter.INSTANCE.read(buf);

        boolean authorizationsCurrent = FfiReadBoolean.readBoolean(booleanConverter, buf);
        boolean restoringAnchor = FfiReadInt.readBoolean(buf, booleanConverter);
        boolean closed = FfiReadLong.readBoolean(buf, booleanConverter);
        return new DesktopRemoteHistorySnapshot(revision, groups, devicesLoading, devicesError, authorizationsCurrent, restoringAnchor, closed);

    }


    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DesktopRemoteHistorySnapshot) value);
    }


    public void writeValue(@NonNull DesktopRemoteHistorySnapshot value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        ULongConverter.INSTANCE.getClass();
        buf.putLong(value.revision);
        FfiConverterSequenceTypeDesktopRemoteHistoryGroup.INSTANCE.writeList(value.groups, buf);
        BooleanConverter.INSTANCE.getClass();
        // Booleans are written as one byte, 1 for true and 0 for false.
        buf.put((byte) (value.devicesLoading ? 1 : 0));
        NullableDevicesExceptionConverter.INSTANCE.write(value.devicesError, buf);

        BooleanConverter.INSTANCE.getClass();
        buf.put((byte) (value.authorizationsCurrent ? 1 : 0));
        BooleanConverter.INSTANCE.getClass();
        buf.put((byte) (value.restoringAnchor ? 1 : 0));
        BooleanConverter.INSTANCE.getClass();
        buf.put((byte) (value.closed ? 1 : 0));
    }

    public DeviceStateConverter(int i) {}
}
