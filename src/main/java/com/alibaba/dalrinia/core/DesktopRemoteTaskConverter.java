/*
 * Serialises DesktopSession records to and from byte buffers for the Rust FFI by composing other
 * converters field by field. read, write and allocationSize walk the fields in one order
 * (createdAt, updatedAt, ref, title, pinned, archived, version, state, attention, label, detail),
 * because the buffer carries no field tags, so any reordering shifts every later field. The lift
 * and lower overloads all delegate to FfiConverter.DefaultImpls with this converter, and
 * allocationSize returns the byte count that write produces for the same value.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteSessionRef;
import unnamed.DesktopSession;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadFlag;
import android.annotation.NonNull;

public final class DesktopRemoteTaskConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final DesktopRemoteTaskConverter INSTANCE = new DesktopRemoteTaskConverter(0);

    public DesktopRemoteTaskConverter() {}

    public DesktopRemoteTaskConverter(int i) {}

    @Override
    public DesktopSession lift(RustBuffer.ByValue value) {
        // All lift overloads cast the result of the same default lifting in
        // FfiConverter.DefaultImpls; they differ only in signature.
        return (DesktopSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopSession) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopSession) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Unlike a fixed-width enum converter, the size here depends on the value, because it
        // contains strings and nullable longs.
        return allocationSize((DesktopSession) value);
    }

    @Override
    public Object liftObject(Object value) {
        return (DesktopSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DesktopSession liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopSession liftFromValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopSession liftFromValueDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopSession value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull DesktopSession value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }


    @Override
    @NonNull
    public DesktopSession read(@NonNull ByteBuffer buf) {
        // Both timestamps go through NullableLongConverter, so either may be null.
        NullableLongConverter longConverter = NullableLongConverter.INSTANCE;
        Long createdAt = longConverter.read(buf);
        Long updatedAt = longConverter.read(buf);
        DesktopRemoteSessionRef ref = FfiConverterTypeTaskRecord.INSTANCE.read(buf);
        StringConverter stringConverter = StringConverter.INSTANCE;
        String title = stringConverter.read(buf);
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        boolean pinned = FfiReadBoolean.read(booleanConverter, buf);
        boolean archived = FfiReadFlag.read(buf, booleanConverter);
        // version is read raw as an 8-byte long, mirroring putLong in write.
        long version = buf.getLong();
        DesktopRemoteRunState state = DesktopRemoteRunStateConverter.INSTANCE.read(buf);
        DesktopRemoteTaskAttention attention = FfiConverterTypeDesktopRemoteTaskAttention.INSTANCE.read(buf);
        String label = stringConverter.read(buf);
        String detail = stringConverter.read(buf);
        return new DesktopSession(
            createdAt,
            updatedAt,
            ref,
            title,
            pinned,
            archived,
            version,
            state,
            attention,
            label,
            detail
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DesktopSession) value);
    }

    public long allocationSize(@NonNull DesktopSession value) {
        NullableLongConverter longConverter = NullableLongConverter.INSTANCE;
        StringConverter stringConverter = StringConverter.INSTANCE;
        // Variable-size parts are measured by their own converters: the two nullable longs, the
        // ref and the title here, and the label and detail in the return.
        long size = longConverter.computeSize(value.createdAt) + longConverter.computeSize(value.updatedAt) + FfiConverterTypeTaskRecord.INSTANCE.allocationSize(value.ref) + stringConverter.size(value.title);
        // The results of these two calls are discarded; their widths are counted in the constant
        // below instead.
        DesktopRemoteRunStateConverter.INSTANCE.fixedSize(value.state);
        // pinned and archived take one byte each and version takes eight, so state and attention
        // together make up the remaining eight of the 18.
        FfiConverterTypeDesktopRemoteTaskAttention.INSTANCE.allocationSizeOf(value.attention);
        // 18 bytes of fixed-size fields: pinned, archived, version, state and attention
        return stringConverter.size(value.label) + (size + 18L) + stringConverter.size(value.detail);
    }

    public void write(@NonNull DesktopSession value, @NonNull ByteBuffer buf) {
        NullableLongConverter longConverter = NullableLongConverter.INSTANCE;
        Long createdAt = value.createdAt;
        longConverter.writeValue(createdAt, buf);
        longConverter.writeValue(value.updatedAt, buf);
        FfiConverterTypeTaskRecord.INSTANCE.write(value.ref, buf);
        StringConverter stringConverter = StringConverter.INSTANCE;
        stringConverter.write(value.title, buf);
        // booleans are written as single bytes
        buf.put((byte) (value.pinned ? 1 : 0));
        buf.put((byte) (value.archived ? 1 : 0));
        long version = value.version;
        // putLong writes eight bytes in the buffer's current byte order, which is big-endian
        // unless the caller changed it; read's getLong must see the same order.
        buf.putLong(version);
        DesktopRemoteRunStateConverter.INSTANCE.write(value.state, buf);
        FfiConverterTypeDesktopRemoteTaskAttention.INSTANCE.write(value.attention, buf);
        // label and detail are written last, matching the order in which read consumes them.
        stringConverter.write(value.label, buf);
        stringConverter.write(value.detail, buf);
    }
}
