/*
 * Encodes a ConnectorsConfigureField as five strings and one boolean laid out back to back with no
 * field tags, so only position tells the fields apart. id and label go through FfiConverterString,
 * while placeholder, helpText and savedValue go through StringConverter, and the boolean sits
 * between helpText and savedValue as a single byte. sizeOf, write and read each walk the fields in
 * that order with the same converter per field; changing one of them without the others shifts
 * every later field. Lift and lower overloads route through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.BooleanReader;
import unnamed.ConnectorsConfigureField;
import android.annotation.NonNull;

public final class FfiConverterChatUserMessage implements FfiConverter {
    @NonNull
    public static final FfiConverterChatUserMessage INSTANCE = new FfiConverterChatUserMessage(0);

    public FfiConverterChatUserMessage() {
    }

    @Override
    public ConnectorsConfigureField lift(RustBuffer.ByValue value) {
        return (ConnectorsConfigureField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsConfigureField) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ConnectorsConfigureField) value, buf);
    }

    /**
     * The size depends on the string contents, so sizeOf's result is returned here instead of a
     * fixed constant.
     */
    @Override
    public long allocationSize(Object value) {
        return sizeOf((ConnectorsConfigureField) value);
    }

    @Override
    public ConnectorsConfigureField liftFfi(Object value) {
        return (ConnectorsConfigureField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ConnectorsConfigureField liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ConnectorsConfigureField) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * The running total adds each field's size in write order. Example: if the five strings need
     * 10, 12, 4, 4 and 6 bytes, the result is 10 + 12 + 4 + 4 + 1 + 6 = 37.
     */
    public long sizeOf(@NonNull ConnectorsConfigureField value) {
        Objects.requireNonNull(value);
        long cntFieldId = FfiConverterString.INSTANCE.computeSize(value.id);
        long cntLabel = FfiConverterString.INSTANCE.computeSize(value.label) + cntFieldId;
        StringConverter it = StringConverter.INSTANCE;
        long cntPlaceholder = it.size(value.placeholder) + cntLabel;
        long cntHelpText = it.size(value.helpText) + cntPlaceholder;
        BooleanConverter.INSTANCE.getClass();
        // The boolean flag takes a single byte.
        return it.size(value.savedValue) + (cntHelpText + 1);
    }

    @NonNull
    public ConnectorsConfigureField liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ConnectorsConfigureField liftBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ConnectorsConfigureField obj) {
        return lowerToRustBuffer(obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerBufferAlt(@NonNull ConnectorsConfigureField obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public ConnectorsConfigureField read(@NonNull ByteBuffer buf) {
        ConnectorsConfigureField field;
        Objects.requireNonNull(buf);
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        StringConverter uriConverter = StringConverter.INSTANCE;
        String read = ffiConverterString.read(buf);
        String read2 = ffiConverterString.read(buf);
        String read3 = uriConverter.read(buf);
        String read4 = uriConverter.read(buf);
        boolean required = BooleanReader.read(BooleanConverter.INSTANCE, buf);
        field = new ConnectorsConfigureField(read, read2, read3, read4, required, uriConverter.read(buf));
        return field;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ConnectorsConfigureField) value);
    }

    public void write(@NonNull ConnectorsConfigureField value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.id, buf);
        FfiConverterString.INSTANCE.write(value.label, buf);
        StringConverter.INSTANCE.write(value.placeholder, buf);
        StringConverter.INSTANCE.write(value.helpText, buf);
        // true is written as byte 1 and false as 0; read takes this byte back through
        // BooleanReader.
        int required = value.required ? 1 : 0;
        buf.put((byte) required);
        StringConverter.INSTANCE.write(value.savedValue, buf);
    }

    /**
     * Used to build INSTANCE; the int argument is never read.
     */
    public FfiConverterChatUserMessage(int i) {
    }
}
