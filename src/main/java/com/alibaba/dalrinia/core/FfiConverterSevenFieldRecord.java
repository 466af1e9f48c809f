/*
 * Serialises a ChatPermissionRequest2 as seven fields in a fixed order: content, itemId,
 * toolCallId, title, options, phase and decisionRevision. The first six each go through a
 * converter, while decisionRevision is written and read directly as an 8-byte long on the same
 * buffer. write, read and allocationSize walk the fields in the same sequence with the same
 * converter for each. Nothing tags the fields, so a mismatch shifts every later read. The lift and
 * lower entry points cast and delegate to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatPermissionRequest2;
import android.annotation.NonNull;

public final class FfiConverterSevenFieldRecord implements FfiConverter {
    @NonNull
    public static final FfiConverterSevenFieldRecord INSTANCE = new FfiConverterSevenFieldRecord(0);

    public FfiConverterSevenFieldRecord() {
    }

    public Object a(RustBuffer.ByValue value) {
        return (ChatPermissionRequest2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public RustBuffer.ByValue b(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPermissionRequest2) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatPermissionRequest2) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The size varies with the field contents, so the typed overload's sum is passed through.
        return allocationSize((ChatPermissionRequest2) value);
    }

    public Object e(Object value) {
        return (ChatPermissionRequest2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    public Object f(RustBuffer.ByValue value) {
        return (ChatPermissionRequest2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatPermissionRequest2 value) {
        value.getClass();
        // Sum of the six converter-reported sizes. The three strings all use FfiConverterString,
        // the same converter that write and read use for them.
        long size = NullableOpaqueValueConverter.INSTANCE.computeSize(value.content) + FfiConverterString.INSTANCE.computeSize(value.itemId) + FfiConverterString.INSTANCE.computeSize(value.toolCallId) + FfiConverterString.INSTANCE.computeSize(value.title) + FfiConverterSequenceTypeChatPermissionOption.INSTANCE.allocationSizeOfList(value.options) + ChatPermissionPhaseConverter.INSTANCE.allocationSize(value.phase);
        // Only the instance is touched; no size is asked of it, and the fixed width is added
        // below.
        ULongConverter.INSTANCE.getClass();
        // The trailing long field takes 8 bytes.
        return size + 8L;
    }

    @NonNull
    public ChatPermissionRequest2 lift(@NonNull RustBuffer.ByValue value) {
        return (ChatPermissionRequest2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatPermissionRequest2 liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatPermissionRequest2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatPermissionRequest2 value) {
        return b(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatPermissionRequest2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatPermissionRequest2 read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Arguments evaluate left to right, so getLong runs last, after phase, as in write;
        // reading it earlier would take 8 bytes belonging to another field.
        return new ChatPermissionRequest2(NullableOpaqueValueConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterSequenceTypeChatPermissionOption.INSTANCE.read(buf), ChatPermissionPhaseConverter.INSTANCE.read(buf), buf.getLong());
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return b((ChatPermissionRequest2) value);
    }

    public void write(@NonNull ChatPermissionRequest2 value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // content is written first through NullableOpaqueValueConverter, the converter that read
        // and allocationSize also use for it.
        NullableOpaqueValueConverter.INSTANCE.writeValue(value.content, buf);
        FfiConverterString.INSTANCE.write(value.itemId, buf);
        FfiConverterString.INSTANCE.write(value.toolCallId, buf);
        FfiConverterString.INSTANCE.write(value.title, buf);
        // options uses writeList, paired with read and allocationSizeOfList on the same converter.
        FfiConverterSequenceTypeChatPermissionOption.INSTANCE.writeList(value.options, buf);
        ChatPermissionPhaseConverter.INSTANCE.writeTo(value.phase, buf);
        // As in allocationSize, only the instance is touched; the value goes straight to putLong.
        ULongConverter.INSTANCE.getClass();
        // These 8 bytes are the ones allocationSize counts as 8L and that read's final getLong
        // consumes.
        buf.putLong(value.decisionRevision);
    }

    public FfiConverterSevenFieldRecord(int i) {
    }
}
