package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.WebsiteMenuItem;
import android.annotation.NonNull;

/**
 * Converts WebsiteMenuItem as the action, then a 1-byte enabled flag, then the optional detail, in the same order on read
 * and write.
 */
public final class MenuItemConverter implements FfiConverter {

    @NonNull
    public static final MenuItemConverter INSTANCE = new MenuItemConverter(0);

    public MenuItemConverter() {
    }

    @Override
    public WebsiteMenuItem lift(RustBuffer.ByValue byValue) {
        return (WebsiteMenuItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteMenuItem) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((WebsiteMenuItem) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((WebsiteMenuItem) obj);
    }

    @Override
    public WebsiteMenuItem liftFfi(Object obj) {
        return (WebsiteMenuItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public WebsiteMenuItem liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (WebsiteMenuItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Only the detail varies in size. A detail of 12 bytes gives 17.
     */
    public long computeSize(@NonNull WebsiteMenuItem value) {
        value.getClass();
        // The action's size is not added from this call. It is counted in the fixed 5 below.
        WebsiteMenuActionConverter.INSTANCE.computeSize(value.action);
        BooleanConverter.INSTANCE.getClass();
        // 4 bytes for the action plus 1 byte for the flag
        return StringConverter.INSTANCE.allocationSize(value.detail) + 5L;
    }

    @NonNull
    public WebsiteMenuItem liftValue(@NonNull RustBuffer.ByValue buffer) {
        return (WebsiteMenuItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public WebsiteMenuItem liftValueAlt(@NonNull RustBuffer.ByValue buffer) {
        return (WebsiteMenuItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull WebsiteMenuItem value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull WebsiteMenuItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public WebsiteMenuItem read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Java evaluates arguments left to right, so action, flag and detail are read in the order
        // writeRecord writes them.
        return new WebsiteMenuItem(
                WebsiteMenuActionConverter.INSTANCE.read(buffer),
                BooleanReader.read(BooleanConverter.INSTANCE, buffer),
                StringConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((WebsiteMenuItem) obj);
    }

    public void writeRecord(@NonNull WebsiteMenuItem value, @NonNull ByteBuffer buffer) {
        value.getClass();
        buffer.getClass();
        WebsiteMenuActionConverter.INSTANCE.writeValue(value.action, buffer);
        BooleanConverter.INSTANCE.getClass();
        // The flag takes a single byte, 1 for true and 0 for false.
        buffer.put((byte) (value.enabled ? 1 : 0));
        // The detail goes last, after the flag byte, where read expects it.
        StringConverter.INSTANCE.write(value.detail, buffer);
    }

    public MenuItemConverter(int i) {
    }
}
