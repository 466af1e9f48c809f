package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadFlag;
import unnamed.LongMath;
import unnamed.NonNull3;
import unnamed.WebsiteConfig;

/**
 * Encodes WebsiteConfig as target, then timeout, delay, interval and limit as optional longs, then
 * options, then two boolean bytes. read, writeValue and allocationSizeOf must all follow this
 * order.
 */
public final class FfiConverterTypeWebsiteConfig implements FfiConverterRustBuffer {
    @NonNull3
    public static final FfiConverterTypeWebsiteConfig INSTANCE = new FfiConverterTypeWebsiteConfig(0);

    public FfiConverterTypeWebsiteConfig() {}

    @Override
    public WebsiteConfig lift(RustBuffer.ByValue value) {
        return (WebsiteConfig) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteConfig) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((WebsiteConfig) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOf((WebsiteConfig) o);
    }

    @Override
    public Object liftObject(Object o) {
        return (WebsiteConfig) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public WebsiteConfig liftFromRustBuffer(RustBuffer.ByValue value) {
        return (WebsiteConfig) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull3 WebsiteConfig config) {
        // The size is built up field by field, in the same order writeValue writes them.
        long d = FfiConverterString.INSTANCE.allocationSizeOf(config.target);
        NullableLongConverter optionalConverter = NullableLongConverter.INSTANCE;
        long l = optionalConverter.allocationSizeOf(config.timeout) + d;
        long l1 = optionalConverter.allocationSizeOf(config.delay) + l;
        long l2 = optionalConverter.allocationSizeOf(config.interval) + l1;
        long l3 = optionalConverter.allocationSizeOf(config.limit) + l2;
        long l4 = FfiConverterWebsiteOptions.INSTANCE.allocationSizeOf(config.options) + l3;
        // Adds the two trailing boolean fields.
        return LongMath.add(BooleanConverter.INSTANCE, l4, 2L);
    }

    @NonNull3
    public WebsiteConfig liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public WebsiteConfig liftBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 WebsiteConfig config) {
        return lowerToRustBuffer(config);
    }

    @NonNull3
    public RustBuffer.ByValue lowerBuffer(@NonNull3 WebsiteConfig config) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, config);
    }

    @Override
    @NonNull3
    public WebsiteConfig read(@NonNull3 ByteBuffer buffer) {
        NullableLongConverter optionalConverter;
        BooleanConverter booleanConverter;
        // Arguments are evaluated left to right, so each read consumes its field in writeValue's
        // order. The four optional-long reads must stay in the same sequence as timeout, delay,
        // interval and limit.
        return new WebsiteConfig(FfiConverterString.INSTANCE.read(buffer), (optionalConverter = NullableLongConverter.INSTANCE).read(buffer), optionalConverter.read(buffer), optionalConverter.read(buffer),
                optionalConverter.read(buffer), FfiConverterWebsiteOptions.INSTANCE.read(buffer), FfiReadBoolean.read(booleanConverter = BooleanConverter.INSTANCE, buffer), FfiReadFlag.read(buffer, booleanConverter));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((WebsiteConfig) o);
    }

    public void writeValue(@NonNull3 WebsiteConfig config, @NonNull3 ByteBuffer buffer) {
        FfiConverterString.INSTANCE.writeValue(config.target, buffer);
        NullableLongConverter optionalConverter = NullableLongConverter.INSTANCE;
        optionalConverter.writeValue(config.timeout, buffer);
        optionalConverter.writeValue(config.delay, buffer);
        optionalConverter.writeValue(config.interval, buffer);
        optionalConverter.writeValue(config.limit, buffer);
        FfiConverterWebsiteOptions.INSTANCE.writeValue(config.options, buffer);
        // Booleans are written as a single byte each.
        int foreign = config.foreign ? 1 : 0;
        buffer.put((byte) foreign);
        int enabled = config.enabled ? 1 : 0;
        buffer.put((byte) enabled);
    }

    public FfiConverterTypeWebsiteConfig(int i) {}
}
