/*
 * Converts ProviderConfig records between Java objects and the FFI byte form, mixing five
 * length-varying strings with two 4-byte ints that are written inline. Lift and lower entry points
 * pass this converter to FfiConverter.DefaultImpls. lowerValue goes through lowerToRustBuffer and
 * lowerValueRaw calls DefaultImpls directly.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ProviderConfig;
import android.annotation.NonNull;

/**
 * ProviderConfig is written as a fixed field sequence. calculateSize, read and writeTo must all
 * use the order sessionId, turnId, url, prompt, requestIdHash, tokenId, tokenLength.
 */
public final class ProviderConfigConverter implements FfiConverter {
    @NonNull
    public static final ProviderConfigConverter INSTANCE = new ProviderConfigConverter(0);

    public ProviderConfigConverter() {
    }

    @Override
    public ProviderConfig lift(RustBuffer.ByValue byValue) {
        return (ProviderConfig) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ProviderConfig) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((ProviderConfig) obj, byteBuffer);
    }

    @Override
    public /* bridge */ long allocationSize(Object obj) {
        return calculateSize((ProviderConfig) obj);
    }

    @Override
    public ProviderConfig liftFfi(Object obj) {
        return (ProviderConfig) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ProviderConfig liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ProviderConfig) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The sizes are summed in stream order, with the fixed int widths added as they are passed.
     * Example: string sizes 10, 12, 30, 50 and 20 give 10+12+30+50+4+20+4 = 130.
     */
    public long calculateSize(@NonNull ProviderConfig providerConfig) {
        providerConfig.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        long computeSize = stringConverter3.computeSize(providerConfig.sessionId);
        long size = stringConverter3.computeSize(providerConfig.turnId) + computeSize;
        long size2 = stringConverter3.computeSize(providerConfig.url) + size;
        long size3 = stringConverter3.computeSize(providerConfig.prompt) + size2;
        UIntConverter uIntConverter = UIntConverter.INSTANCE;
        // getClass only null-checks the UIntConverter singleton. The int width is hard-coded here,
        // not taken from that converter.
        uIntConverter.getClass();
        // This 4 is requestIdHash, which sits between prompt and tokenId in the stream.
        long size4 = stringConverter3.computeSize(providerConfig.tokenId) + (size3 + 4L);
        uIntConverter.getClass();
        // The final 4 is tokenLength.
        return size4 + 4L;
    }

    @NonNull
    public ProviderConfig liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ProviderConfig liftValueRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ProviderConfig providerConfig) {
        return lowerToRustBuffer(providerConfig);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueRaw(@NonNull ProviderConfig providerConfig) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, providerConfig);
    }

    @Override
    @NonNull
    public ProviderConfig read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        String read = stringConverter3.read(byteBuffer);
        String read2 = stringConverter3.read(byteBuffer);
        String read3 = stringConverter3.read(byteBuffer);
        String read4 = stringConverter3.read(byteBuffer);
        UIntConverter uIntConverter = UIntConverter.INSTANCE;
        uIntConverter.getClass();
        // requestIdHash is taken with a plain getInt, so it must be read after the four leading
        // strings and before tokenId.
        int i = byteBuffer.getInt();
        String read5 = stringConverter3.read(byteBuffer);
        uIntConverter.getClass();
        // Argument order follows the read order, with requestIdHash fifth and tokenId sixth.
        return new ProviderConfig(read, read2, read3, read4, i, read5, byteBuffer.getInt());
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ProviderConfig) obj);
    }

    public void writeTo(@NonNull ProviderConfig providerConfig, @NonNull ByteBuffer byteBuffer) {
        providerConfig.getClass();
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        // The four strings go first, in declared order, and each carries its own size as computed
        // by FfiConverterString.
        stringConverter3.write(providerConfig.sessionId, byteBuffer);
        stringConverter3.write(providerConfig.turnId, byteBuffer);
        stringConverter3.write(providerConfig.url, byteBuffer);
        stringConverter3.write(providerConfig.prompt, byteBuffer);
        UIntConverter uIntConverter = UIntConverter.INSTANCE;
        int i = providerConfig.requestIdHash;
        uIntConverter.getClass();
        // requestIdHash goes between prompt and tokenId. Moving it puts every later field out of step
        // with read.
        byteBuffer.putInt(i);
        stringConverter3.write(providerConfig.tokenId, byteBuffer);
        int i2 = providerConfig.tokenLength;
        uIntConverter.getClass();
        // tokenLength fills the last 4 bytes, matching the final getInt in read.
        byteBuffer.putInt(i2);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public ProviderConfigConverter(int i) {
    }
}
