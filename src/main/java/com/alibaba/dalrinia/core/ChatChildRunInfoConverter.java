/*
 * Serializes a ChatChildRunInfo record field by field into a byte buffer and back, handing each
 * field to its own converter. computeSize, writeValue and read must visit the fields in the same
 * order: optional launcher kind, nullable stage, optional runtime, six strings, two flags,
 * optional message, then a 4-byte display pid. allocationSize reports computeSize, so the size
 * given for a value matches what writeValue puts into the buffer. Adding or reordering a field
 * means changing all three methods together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.ULong;

import unnamed.ChatChildRunInfo;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.LongMath;
import android.annotation.NonNull;

public final class ChatChildRunInfoConverter implements FfiConverter {
    @NonNull
    public static final ChatChildRunInfoConverter INSTANCE = new ChatChildRunInfoConverter(0);

    public ChatChildRunInfoConverter() {
    }

    @Override
    public ChatChildRunInfo lift(RustBuffer.ByValue value) {
       return (ChatChildRunInfo)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
       return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatChildRunInfo)value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
       this.writeValue((ChatChildRunInfo)value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
       return this.computeSize((ChatChildRunInfo)value);
    }

    @Override
    public Object liftFfi(Object value) {
       return this.lift((RustBuffer.ByValue)value);
    }

    @Override
    public ChatChildRunInfo liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatChildRunInfo)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
    }

    /**
     * Adds up the byte count field by field in wire order. The result is the sum of the nested
     * converters' sizes plus a fixed 6 bytes: 2 for the two flags and 4 for displayPid.
     */
    public long computeSize(@NonNull ChatChildRunInfo info) {
        long size = FfiConverterOptionalChatChildRunLauncherKind.INSTANCE.allocationSizeOf(info.source);
        size += FfiConverterNullableChatChildRunStage.Instance.allocationSize(info.stage);
        ULong runtimeMs = info.runtimeMs;
        size += FfiConverterOptionalULong.INSTANCE.computeAllocationSize(runtimeMs);
        StringConverter strings = StringConverter.INSTANCE;
        String text = info.childRunId;
        size += strings.size(text);
        text = info.cwd;
        size += strings.size(text);
        text = info.commandPreview;
        size += strings.size(text);
        text = info.actionLabel;
        size += strings.size(text);
        text = info.tinyView;
        size += strings.size(text);
        text = info.outputTail;
        size += strings.size(text);
        // Two boolean flags follow the strings.
        size = LongMath.add(BooleanConverter.INSTANCE, size, 2L);
        size += OptionalStateConverter.INSTANCE.allocationSize(info.message);
        // Accounts for displayPid, which writeValue emits last with putInt.
        size = size + (long)4;
        return size;
    }

    @NonNull
    public ChatChildRunInfo liftDirect(@NonNull RustBuffer.ByValue value) {
       return (ChatChildRunInfo)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
    }

    @NonNull
    public ChatChildRunInfo liftChecked(@NonNull RustBuffer.ByValue value) {
       return (ChatChildRunInfo)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull ChatChildRunInfo info) {
       return this.lowerToRustBuffer(info);
    }

    @NonNull
    public RustBuffer.ByValue lowerChecked(@NonNull ChatChildRunInfo info) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, info);
    }

    @Override
    @NonNull
    public ChatChildRunInfo read(@NonNull ByteBuffer buffer) {
        // Constructor arguments are evaluated left to right, so each nested read consumes its
        // bytes in the order writeValue produced them; the final getInt reads displayPid.
        return new ChatChildRunInfo(
                FfiConverterOptionalChatChildRunLauncherKind.INSTANCE.read(buffer),
                FfiConverterNullableChatChildRunStage.Instance.read(buffer),
                FfiConverterOptionalULong.INSTANCE.read(buffer),
                StringConverter.INSTANCE.read(buffer),
                StringConverter.INSTANCE.read(buffer),
                StringConverter.INSTANCE.read(buffer),
                StringConverter.INSTANCE.read(buffer),
                StringConverter.INSTANCE.read(buffer),
                StringConverter.INSTANCE.read(buffer),
                FfiReadBoolean.read(BooleanConverter.INSTANCE, buffer),
                FfiReadLong.read(buffer, BooleanConverter.INSTANCE),
                OptionalStateConverter.INSTANCE.read(buffer),
                buffer.getInt());
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerToRustBuffer((ChatChildRunInfo)value);
    }

    /**
     * Writes the layout that computeSize measures and read consumes. The buffer must have room for
     * computeSize(info) bytes, or a put will throw BufferOverflowException.
     */
    public void writeValue(@NonNull ChatChildRunInfo info, @NonNull ByteBuffer buffer) {
        // The optional and nullable fields go first, each through its own converter, which decides
        // how absence is encoded.
        FfiConverterOptionalChatChildRunLauncherKind.INSTANCE.writeValue(info.source, buffer);
        FfiConverterNullableChatChildRunStage.Instance.write(info.stage, buffer);
        FfiConverterOptionalULong.INSTANCE.writeValue(info.runtimeMs, buffer);
        StringConverter strings = StringConverter.INSTANCE;
        strings.write(info.childRunId, buffer);
        strings.write(info.cwd, buffer);
        strings.write(info.commandPreview, buffer);
        strings.write(info.actionLabel, buffer);
        strings.write(info.tinyView, buffer);
        strings.write(info.outputTail, buffer);
        // Booleans are written as a single byte: 1 for true, 0 for false.
        boolean flag = info.completed;
        int trueByte = 1;
        int encoded;
        if (flag) {
            encoded = trueByte;
        } else {
            encoded = 0;
        }

        // completed is written before success, and read relies on this order for its two flag
        // reads.
        buffer.put((byte)encoded);
        flag = info.success;
        if (flag) {
            encoded = trueByte;
        } else {
            encoded = 0;
        }

        buffer.put((byte)encoded);
        OptionalStateConverter.INSTANCE.write(info.message, buffer);
        // Written as a raw 4-byte int with no optional marker, so displayPid is always present on
        // the wire.
        buffer.putInt(info.displayPid);
    }

    public ChatChildRunInfoConverter(int i) {
    }
}
