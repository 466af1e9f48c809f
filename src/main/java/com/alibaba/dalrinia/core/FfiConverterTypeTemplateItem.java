/*
 * Encodes a TemplateItem as three strings, id, title and description, followed by an icon through
 * ScheduledTemplateIconConverter. read, writeValue and valueAllocationSize all walk the fields in
 * that order, so their byte layouts line up for the RustBuffer lift and lower helpers. The
 * Object-typed overrides cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.TemplateItem;

public final class FfiConverterTypeTemplateItem implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeTemplateItem INSTANCE = new FfiConverterTypeTemplateItem(0);

    public FfiConverterTypeTemplateItem() {
    }

    @NonNull
    public TemplateItem liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull TemplateItem value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public TemplateItem liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull TemplateItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public TemplateItem read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Constructor arguments are evaluated left to right, so the three strings are read in the
        // order writeValue writes them: id, title, description, then the icon.
        return new TemplateItem(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), ScheduledTemplateIconConverter.INSTANCE.read(buf));
    }

    public long valueAllocationSize(@NonNull TemplateItem value) {
        value.getClass();
        // One string converter instance sizes all three string fields.
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        long computeSize = stringConverter3.computeSize(value.id);
        long computeSize2 = stringConverter3.computeSize(value.title) + computeSize;
        long computeSize3 = stringConverter3.computeSize(value.description) + computeSize2;
        // The icon is counted as a fixed 4 bytes in the return below rather than by this call's
        // result, so the total is exact only while the icon converter writes exactly 4 bytes.
        ScheduledTemplateIconConverter.INSTANCE.allocationSize(value.icon);
        // Example: strings encoded in 6, 10 and 30 bytes give 46 + 4 = 50 bytes.
        return computeSize3 + 4L;
    }

    public void writeValue(@NonNull TemplateItem value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        stringConverter3.writeValue(value.id, buf);
        stringConverter3.writeValue(value.title, buf);
        stringConverter3.writeValue(value.description, buf);
        // The icon must come after the three strings, because read constructs the item from the
        // strings first.
        ScheduledTemplateIconConverter.INSTANCE.writeValue(value.icon, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TemplateItem) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((TemplateItem) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return valueAllocationSize((TemplateItem) value);
    }

    @Override
    public Object liftFfiValue(Object obj) {
        return (TemplateItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public TemplateItem liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (TemplateItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public TemplateItem lift(RustBuffer.ByValue byValue) {
        return (TemplateItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((TemplateItem) obj);
    }

    public FfiConverterTypeTemplateItem(int i) {
    }
}
