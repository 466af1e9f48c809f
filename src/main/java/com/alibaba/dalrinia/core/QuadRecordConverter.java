/*
 * Converts a LoginFlowFailure to and from four consecutive fields: a kind enum, a localization
 * key, a server message and an optional retry delay in seconds. read, writeValue and
 * serializedSize must keep this order and use the same converter for each field. The key goes
 * through FfiConverterString and the message through StringConverter. Whole-buffer lifting and
 * lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LoginFlowFailure;
import android.annotation.NonNull;

public final class QuadRecordConverter implements FfiConverter {
    @NonNull
    public static final QuadRecordConverter INSTANCE = new QuadRecordConverter(0);

    public QuadRecordConverter() {
    }

    @NonNull
    public LoginFlowFailure liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public LoginFlowFailure liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public LoginFlowFailure read(@NonNull ByteBuffer buf) {
        // The argument order mirrors writeValue, so each nested converter reads only its own bytes
        // from buf.
        return new LoginFlowFailure(
                LoginFlowFailureKindConverter.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                StringConverter.INSTANCE.read(buf),
                FfiConverterOptionalUInt.INSTANCE.read(buf));
    }

    public long serializedSize(@NonNull LoginFlowFailure value) {
        LoginFlowFailureKindConverter.INSTANCE.serializedSize(value.kind);
        // The fixed 4L covers the kind enum, so only the three variable fields are measured. For
        // example, a 10-byte key, a 15-byte message and a 5-byte retry value give 10 + 15 + 5 + 4
        // = 34.
        return FfiConverterString.INSTANCE.computeSize(value.localizationKey) +
               StringConverter.INSTANCE.size(value.serverMessage) +
               FfiConverterOptionalUInt.INSTANCE.allocationSize(value.retryAfterSeconds) + 4L;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull LoginFlowFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull LoginFlowFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull LoginFlowFailure value, @NonNull ByteBuffer buf) {
        // kind is written first so that read decodes it before the strings.
        LoginFlowFailureKindConverter.INSTANCE.writeValue(value.kind, buf);
        FfiConverterString.INSTANCE.write(value.localizationKey, buf);
        // serverMessage uses StringConverter, both here and in read and the size computation.
        // Switching only one of these three would misalign every field after it.
        StringConverter.INSTANCE.write(value.serverMessage, buf);
        // retryAfterSeconds is the last field, so its variable length does not shift any other
        // field.
        FfiConverterOptionalUInt.INSTANCE.write(value.retryAfterSeconds, buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((LoginFlowFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The untyped entry point casts to LoginFlowFailure before sizing.
        return serializedSize((LoginFlowFailure) value);
    }

    @Override
    public LoginFlowFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (LoginFlowFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginFlowFailure) value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((LoginFlowFailure) value);
    }

    @Override
    public LoginFlowFailure liftFfi(Object ffiValue) {
        return (LoginFlowFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public LoginFlowFailure lift(RustBuffer.ByValue rbuf) {
        return (LoginFlowFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public QuadRecordConverter(int ignored) {
    }
}
