/*
 * Serializes a ChatMessage record to and from a ByteBuffer for the foreign-function boundary, and
 * reports how many bytes that takes. The fields travel in a fixed order: id, uri, title, blocks,
 * then the pinned flag as one byte. sizeOf, write and read must all keep that order, because each
 * field is read straight after the previous one from the same buffer. The lift and lower entry
 * points hand the work to the shared FfiConverter helpers, which call back into read, write and
 * allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatMessage;
import android.annotation.NonNull;

public final class FfiConverterTypeChatMessage2 implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatMessage2 INSTANCE = new FfiConverterTypeChatMessage2(0);

    public FfiConverterTypeChatMessage2() {
    }

    @Override
    public ChatMessage lift(RustBuffer.ByValue value) {
        return (ChatMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMessage) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ChatMessage) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        return sizeOf((ChatMessage) o);
    }

    @Override
    public ChatMessage liftFfi(Object o) {
        return (ChatMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatMessage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatMessage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Adds the sizes of id, uri, title and blocks, then 1 for the pinned byte; for example, field
     * sizes 10, 20, 15 and 40 give 86.
     */
    public long sizeOf(@NonNull ChatMessage value) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long s_id = ffiConverterString.computeSize(value.id);
        long s_uri = StringConverter.INSTANCE.size(value.uri) + s_id;
        long s_title = ffiConverterString.computeSize(value.title) + s_uri;
        long serializedSize = FfiConverterSequenceTypeChatPromptQueueBlock.INSTANCE.sizeOf(value.blocks) + s_title;
        // The boolean converter contributes no computed size here; its one byte is the fixed 1
        // added below.
        BooleanConverter.INSTANCE.getClass();
        return serializedSize + 1L;
    }

    @NonNull
    public ChatMessage liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatMessage liftValueFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatMessage value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatMessage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatMessage read(@NonNull ByteBuffer buf) {
        FfiConverterString ffiConverterString;
        // Java evaluates constructor arguments left to right, so the fields are pulled from buf in
        // exactly the order write puts them there.
        return new ChatMessage((ffiConverterString = FfiConverterString.INSTANCE).read(buf), StringConverter.INSTANCE.read(buf), ffiConverterString.read(buf), FfiConverterSequenceTypeChatPromptQueueBlock.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ChatMessage) o);
    }

    public void write(@NonNull ChatMessage value, @NonNull ByteBuffer buf) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(value.id, buf);
        StringConverter.INSTANCE.write(value.uri, buf);
        ffiConverterString.write(value.title, buf);
        FfiConverterSequenceTypeChatPromptQueueBlock.INSTANCE.writeValue(value.blocks, buf);
        BooleanConverter ffiConverterBoolean = BooleanConverter.INSTANCE;
        boolean z = value.pinned;
        ffiConverterBoolean.getClass();
        // Pinned is stored as one byte, 1 for true and 0 for false, matching the 1 counted in
        // sizeOf.
        buf.put((byte) (z ? 1 : 0));
    }

    /**
     * The int argument is ignored; this constructor is the one INSTANCE is built with.
     */
    public FfiConverterTypeChatMessage2(int i) {
    }
}
