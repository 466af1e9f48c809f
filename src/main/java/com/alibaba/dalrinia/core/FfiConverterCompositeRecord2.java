/*
 * Serializes SkillDetailContent records as a fixed sequence of nine fields with no length prefix
 * or field tags, so byte order alone identifies each field. writeValue emits the fields in one
 * order, and read consumes them in that same order and passes them positionally to the
 * SkillDetailContent constructor. sizeOf must total exactly what writeValue emits so that the
 * lowered buffer is large enough.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.SkillDetailContent;

public final class FfiConverterCompositeRecord2 implements FfiConverter {

    @NonNull
    public static final FfiConverterCompositeRecord2 INSTANCE = new FfiConverterCompositeRecord2(0);

    public FfiConverterCompositeRecord2() {
    }

    @Override
    public SkillDetailContent lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SkillDetailContent) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((SkillDetailContent) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Unlike the enum converters, this size depends on the string lengths and on whether
        // installCount is present, so it is computed for each value.
        return sizeOf((SkillDetailContent) value);
    }

    @Override
    public SkillDetailContent liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SkillDetailContent liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull SkillDetailContent value) {
        // Dereferences value so that a null record fails with a NullPointerException before any
        // field is sized.
        value.getClass();
        // title and description use FfiConverterString, the other text fields use StringConverter,
        // and installCount uses the optional ULong converter. Each field must be sized with the
        // same converter that writes it.
        long size = FfiConverterString.INSTANCE.computeSize(value.title) + StringConverter.INSTANCE.size(value.author);
        // the trailing flag takes a single byte
        return ((((((size + StringConverter.INSTANCE.size(value.version)) + FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.installCount)) + StringConverter.INSTANCE.size(value.installCountText)) + FfiConverterString.INSTANCE.computeSize(value.description)) + StringConverter.INSTANCE.size(value.iconUrl)) + StringConverter.INSTANCE.size(value.readmeMarkdown)) + 1;
    }

    @NonNull
    public SkillDetailContent liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public SkillDetailContent liftUnchecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull SkillDetailContent value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferDirect(@NonNull SkillDetailContent value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SkillDetailContent read(@NonNull ByteBuffer buf) {
        // Argument order is the wire order: title, author, version, installCount,
        // installCountText, description, iconUrl, readmeMarkdown, then the installed flag.
        // Reordering any read, or any constructor parameter, shifts every later field onto the
        // wrong bytes.
        return new SkillDetailContent(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FfiConverterOptionalULong.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SkillDetailContent) value);
    }

    public void writeValue(@NonNull SkillDetailContent value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterString.INSTANCE.write(value.title, buf);
        StringConverter.INSTANCE.write(value.author, buf);
        StringConverter.INSTANCE.write(value.version, buf);
        // The optional count goes through its own converter, so an absent installCount is encoded
        // by that converter rather than skipped here.
        FfiConverterOptionalULong.INSTANCE.writeValue(value.installCount, buf);
        StringConverter.INSTANCE.write(value.installCountText, buf);
        FfiConverterString.INSTANCE.write(value.description, buf);
        StringConverter.INSTANCE.write(value.iconUrl, buf);
        StringConverter.INSTANCE.write(value.readmeMarkdown, buf);
        // installed becomes byte 1 when true and 0 when false, and this is the last byte read
        // hands to BooleanReader to decode.
        buf.put((byte) (value.installed ? 1 : 0));
    }

    /**
     * INSTANCE is created through this overload; its int argument is not read.
     */
    public FfiConverterCompositeRecord2(int marker) {
    }
}
