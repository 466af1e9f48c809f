/*
 * Converts WebsiteAssociation enum values to and from bytes, each as one 4-byte int equal to its
 * ordinal plus one. read looks the int up in values(), and write emits ordinal() + 1. Both
 * allocationSize overloads answer a fixed 4. The lift and lower helpers delegate to
 * FfiConverter.DefaultImpls with the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsiteAssociationConverter implements FfiConverter {
    @NonNull
    public static final WebsiteAssociationConverter INSTANCE;

    @NonNull
    public WebsiteAssociation liftValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public WebsiteAssociation liftAsValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public WebsiteAssociation lift(RustBuffer.ByValue byValue) {
        return (WebsiteAssociation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftAny(Object obj) {
        return (WebsiteAssociation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteAssociation) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteAssociation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // Enum values travel as 1-based ordinals.
    @Override
    @NonNull
    public WebsiteAssociation read(@NonNull ByteBuffer buffer) {
        try {
            // Example: 2 maps to values()[1], the second constant. An int of 0 gives index -1,
            // which falls into the catch, as does any value above the constant count.
            return WebsiteAssociation.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range ordinal is passed on with the index exception as its cause.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // Reached only if the call above returns normally.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToBuffer((WebsiteAssociation) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((WebsiteAssociation) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        allocationSize((WebsiteAssociation) obj);
        // The size does not depend on which constant is passed: always the 4-byte int.
        return 4L;
    }

    public void write(@NonNull WebsiteAssociation websiteAssociation, @NonNull ByteBuffer buffer) {
        // Keeps the 1-based numbering read expects, so the first constant is written as 1.
        buffer.putInt(websiteAssociation.ordinal() + 1);
    }

    public long allocationSize(@NonNull WebsiteAssociation value) {
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull WebsiteAssociation value) {
        return lowerToBuffer(value);
    }

    @Override
    public WebsiteAssociation liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (WebsiteAssociation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public WebsiteAssociationConverter() {
    }

    public WebsiteAssociationConverter(int i) {
    }

    static {
        // INSTANCE is set once, when the class loads.
        INSTANCE = new WebsiteAssociationConverter(0);
    }
}
