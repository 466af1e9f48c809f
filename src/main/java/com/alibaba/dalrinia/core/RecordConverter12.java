/*
 * Serializes DesktopRemotePermission records for the FFI boundary in a fixed order: the toolCallId
 * string, then the list of permission options, then the optional response. Each field is delegated
 * to the matching converter's INSTANCE. computeSize adds the three converters' sizes, writeValue
 * writes the fields, and read rebuilds the record from them, all in that order. The Object-typed
 * methods cast their argument and forward it to these methods, and the lift and lower methods pass
 * their work to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemotePermission;
import android.annotation.NonNull;

public final class RecordConverter12 implements FfiConverter {

    @NonNull
    public static final RecordConverter12 INSTANCE = new RecordConverter12(0);

    public RecordConverter12() {}

    @Override
    public DesktopRemotePermission lift(RustBuffer.ByValue value) {
        return (DesktopRemotePermission) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemotePermission) value);
    }


    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((DesktopRemotePermission) value, buf);
    }


    @Override
    public long allocationSize(Object value) {
        return computeSize((DesktopRemotePermission) value);
    }


    @Override
    public DesktopRemotePermission liftFfi(Object value) {
        return (DesktopRemotePermission) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }


    @Override
    public DesktopRemotePermission liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemotePermission) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull DesktopRemotePermission value) {
        value.getClass();


        // The record adds no header or count of its own, so its size is just the sum of its parts;
        // a 10-byte toolCallId, 30 bytes of options and a 5-byte response give 45.
        long size = FfiConverterString.INSTANCE.computeSize(value.toolCallId);
        long size2 = FfiConverterSequenceTypeChatPermissionOption.INSTANCE.allocationSizeOfList(value.options) + size;
        // response may be absent. OptionalRemoteChatResultConverter sizes it in both cases, so no branch is
        // needed here.
        return OptionalRemoteChatResultConverter.INSTANCE.calculateSize(value.response) + size2;
    }


    @NonNull
    public DesktopRemotePermission liftValue(@NonNull RustBuffer.ByValue buf) {
        return (DesktopRemotePermission) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }


    @NonNull
    public DesktopRemotePermission liftValueDirect(@NonNull RustBuffer.ByValue buf) {
        return (DesktopRemotePermission) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }


    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemotePermission value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull DesktopRemotePermission value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }


    @Override
    @NonNull
    public DesktopRemotePermission read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so the three reads happen in field
        // order; splitting them into separate statements must keep that order.
        return new DesktopRemotePermission(FfiConverterString.INSTANCE.read(buf), FfiConverterSequenceTypeChatPermissionOption.INSTANCE.read(buf), OptionalRemoteChatResultConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DesktopRemotePermission) value);
    }


    public void writeValue(@NonNull DesktopRemotePermission value, @NonNull ByteBuffer buf) {
        // Both arguments are null-checked before anything is written, so a null value fails
        // without leaving a partly written buffer.
        value.getClass();
        buf.getClass();
        FfiConverterString.INSTANCE.write(value.toolCallId, buf);
        FfiConverterSequenceTypeChatPermissionOption.INSTANCE.writeList(value.options, buf);
        // No null check comes before this call, so writeOptional handles an absent response here,
        // just as calculateSize does for sizing.
        OptionalRemoteChatResultConverter.INSTANCE.writeOptional(value.response, buf);
    }

    public RecordConverter12(int i) {}
}
