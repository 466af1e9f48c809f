/*
 * Converts an ExpertSuiteCommandRow of seven strings to and from its byte form, in the order name,
 * nameEn, invokeName, description, descriptionEn, useBody, useBodyEn. read, write and
 * allocationSize each walk that same order with the same converter for each field. The lift and
 * lower helpers reach them through FfiConverter.DefaultImpls, and the Object overloads cast and
 * forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteCommandRow;
import android.annotation.NonNull;

public final class FfiConverterDesktopRemoteSnapshot implements FfiConverter {
    @NonNull
    public static final FfiConverterDesktopRemoteSnapshot INSTANCE = new FfiConverterDesktopRemoteSnapshot(0);

    @Override
    public ExpertSuiteCommandRow lift(RustBuffer.ByValue value) {
        return (ExpertSuiteCommandRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object object) {
        // Casting the argument throws ClassCastException for any other type, before lowering
        // begins.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteCommandRow) object);
    }

    @Override
    public void write(Object object, ByteBuffer byteBuffer) {
        this.write((ExpertSuiteCommandRow) object, byteBuffer);
    }

    @Override
    public long allocationSize(Object object) {
        return this.allocationSize((ExpertSuiteCommandRow) object);
    }

    /**
     * liftAny casts its argument to RustBuffer.ByValue, so any other type throws
     * ClassCastException.
     */
    @Override
    public Object liftAny(Object object) {
        return (ExpertSuiteCommandRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) object);
    }

    @Override
    public ExpertSuiteCommandRow liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ExpertSuiteCommandRow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The total is the sum of the seven field sizes. invokeName is sized with FfiConverterString,
     * like the converter that writes it, and the other fields with StringConverter.INSTANCE.
     */
    public long allocationSize(@NonNull ExpertSuiteCommandRow expertSuiteCommandRow) {
expertSuiteCommandRow.getClass();
        StringConverter c = StringConverter.INSTANCE;
        long size = c.size(expertSuiteCommandRow.name);
        size += c.size(expertSuiteCommandRow.nameEn);
        size += FfiConverterString.INSTANCE.computeSize(expertSuiteCommandRow.invokeName);
        size += c.size(expertSuiteCommandRow.description);
        size += c.size(expertSuiteCommandRow.descriptionEn);
        size += c.size(expertSuiteCommandRow.useBody);
        // For example, if each of the seven strings sizes to 5 bytes, the total is 35.
        return size + c.size(expertSuiteCommandRow.useBodyEn);
    }

    @NonNull
    public ExpertSuiteCommandRow liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ExpertSuiteCommandRow)FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ExpertSuiteCommandRow liftOptional(@NonNull RustBuffer.ByValue byValue) {
        return (ExpertSuiteCommandRow)FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ExpertSuiteCommandRow value) {
        return this.lowerIntoRustBuffer(value);
    }

    /**
     * toRustBuffer and lowerToRustBuffer give the same result; the first calls DefaultImpls
     * directly and the second goes through the Object override.
     */
    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ExpertSuiteCommandRow expertSuiteCommandRow) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, expertSuiteCommandRow);
    }

    @Override
    @NonNull
    public ExpertSuiteCommandRow read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        StringConverter c = StringConverter.INSTANCE;
        // Each read advances the buffer past one field, so this sequence must match write exactly;
        // moving one line would shift every later field into the wrong slot.
        String name = c.read(byteBuffer);
        String nameEn = c.read(byteBuffer);
        // Only invokeName is read with FfiConverterString, as it is written.
        String invokeName = FfiConverterString.INSTANCE.read(byteBuffer);
        String description = c.read(byteBuffer);
        String descriptionEn = c.read(byteBuffer);
        String useBody = c.read(byteBuffer);
        String useBodyEn = c.read(byteBuffer);
        return new ExpertSuiteCommandRow(name, nameEn, invokeName, description, descriptionEn, useBody, useBodyEn);
    }

    @Override
    public RustBuffer.ByValue lower(Object object) {
        return this.lowerIntoRustBuffer((ExpertSuiteCommandRow)object);
    }

    public void write(@NonNull ExpertSuiteCommandRow expertSuiteCommandRow, @NonNull ByteBuffer byteBuffer) {
        // No separators or field count are written here, so the reader depends on field order
        // alone.
        expertSuiteCommandRow.getClass();
        byteBuffer.getClass();
        StringConverter c = StringConverter.INSTANCE;
        c.write(expertSuiteCommandRow.name, byteBuffer);
        c.write(expertSuiteCommandRow.nameEn, byteBuffer);
        FfiConverterString.INSTANCE.write(expertSuiteCommandRow.invokeName, byteBuffer);
        c.write(expertSuiteCommandRow.description, byteBuffer);
        c.write(expertSuiteCommandRow.descriptionEn, byteBuffer);
        c.write(expertSuiteCommandRow.useBody, byteBuffer);
        c.write(expertSuiteCommandRow.useBodyEn, byteBuffer);
    }

    public FfiConverterDesktopRemoteSnapshot() {
    }

    /**
     * The int constructor delegates to the no-argument one and is the constructor that INSTANCE
     * uses.
     */
    public FfiConverterDesktopRemoteSnapshot(int unused) {
        this();
    }

}
