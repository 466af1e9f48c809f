/*
 * Turns a HomeRecommendationPrompt into bytes and back for the FfiConverter interface, using
 * FfiConverterString for every field. allocationSize, write and read visit the fields in one
 * shared order. Any lift or lower request ends in FfiConverter.DefaultImpls with this converter.
 * Since the encoded strings are concatenated with nothing naming them, changing the order in only
 * one of the three methods swaps field contents on decode without any error.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.HomeRecommendationPrompt;
import android.annotation.NonNull;

/**
 * Converts HomeRecommendationPrompt as four strings written back to back through FfiConverterString, in the order
 * id, prompt, displayText, extra.
 */
public final class MetadataConverter implements FfiConverter {
    /**
     * Stateless singleton made through the int constructor, which ignores its argument.
     */
    public static final @NonNull MetadataConverter INSTANCE = new MetadataConverter(0);

    public MetadataConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // Casting first means a value of another type fails with ClassCastException before any
        // encoding starts.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (HomeRecommendationPrompt) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The cast selects the typed write overload; an uncast call would recurse into this
        // method.
        write((HomeRecommendationPrompt) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast sends the call to the typed allocationSize instead of back here.
        return allocationSize((HomeRecommendationPrompt) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull HomeRecommendationPrompt value) {
        // The total is the sum of the four string sizes, each taken from the converter that write
        // uses. It therefore tracks what write emits, and any field added to write must also be
        // added here.
        return FfiConverterString.INSTANCE.allocationSize(value.id) + FfiConverterString.INSTANCE.allocationSize(value.prompt) + FfiConverterString.INSTANCE.allocationSize(value.displayText) + FfiConverterString.INSTANCE.allocationSize(value.extra);
    }

    public @NonNull HomeRecommendationPrompt liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull HomeRecommendationPrompt liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@NonNull HomeRecommendationPrompt value) {
        // This goes through lowerIntoRustBuffer(Object), the only overload here, which casts back
        // and reaches the same DefaultImpls call as lowerValueIntoRustBuffer.
        return lowerIntoRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull HomeRecommendationPrompt value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull HomeRecommendationPrompt read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, so the first string read from buf becomes id,
        // the next becomes prompt, and so on. This must mirror the write order below.
        HomeRecommendationPrompt metadata = new HomeRecommendationPrompt(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
        return metadata;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((HomeRecommendationPrompt) value);
    }

    public void write(@NonNull HomeRecommendationPrompt value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.id, buf);
        FfiConverterString.INSTANCE.write(value.prompt, buf);
        FfiConverterString.INSTANCE.write(value.displayText, buf);
        FfiConverterString.INSTANCE.write(value.extra, buf);
    }

    /**
     * The int parameter is unused; it only separates this constructor from the public no-argument
     * one.
     */
    public MetadataConverter(int i) {}
}
