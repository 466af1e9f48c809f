package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.MenuItem2;
import unnamed.NonNull3;

/**
 * Converts MenuItem2 as the action, then a 1-byte flag, then the extra, in the same order on read
 * and write.
 */
public final class MenuItemConverter implements FfiConverter {

    @NonNull3
    public static final MenuItemConverter INSTANCE = new MenuItemConverter(0);

    public MenuItemConverter() {
    }

    @Override
    public MenuItem2 lift(RustBuffer.ByValue byValue) {
        return (MenuItem2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return (RustBuffer.ByValue) FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MenuItem2) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((MenuItem2) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((MenuItem2) obj);
    }

    @Override
    public MenuItem2 liftFfi(Object obj) {
        return (MenuItem2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public MenuItem2 liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (MenuItem2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Only the extra varies in size. An extra of 12 bytes gives 17.
     */
    public long computeSize(@NonNull3 MenuItem2 value) {
        value.getClass();
        // The action's size is not added from this call. It is counted in the fixed 5 below.
        WebsiteMenuActionConverter.INSTANCE.computeSize(value.action);
        BooleanConverter.INSTANCE.getClass();
        // 4 bytes for the action plus 1 byte for the flag
        return MenuItemExtraConverter.INSTANCE.computeSize(value.extra) + 5L;
    }

    @NonNull3
    public MenuItem2 liftValue(@NonNull3 RustBuffer.ByValue buffer) {
        return (MenuItem2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull3
    public MenuItem2 liftValueAlt(@NonNull3 RustBuffer.ByValue buffer) {
        return (MenuItem2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToBuffer(@NonNull3 MenuItem2 value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull3 MenuItem2 value) {
        return (RustBuffer.ByValue) FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public MenuItem2 read(@NonNull3 ByteBuffer buffer) {
        buffer.getClass();
        // Java evaluates arguments left to right, so action, flag and extra are read in the order
        // writeRecord writes them.
        return new MenuItem2(
                WebsiteMenuActionConverter.INSTANCE.read(buffer),
                BooleanReader.read(BooleanConverter.INSTANCE, buffer),
                MenuItemExtraConverter.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((MenuItem2) obj);
    }

    public void writeRecord(@NonNull3 MenuItem2 value, @NonNull3 ByteBuffer buffer) {
        value.getClass();
        buffer.getClass();
        WebsiteMenuActionConverter.INSTANCE.writeValue(value.action, buffer);
        BooleanConverter.INSTANCE.getClass();
        // The flag takes a single byte, 1 for true and 0 for false.
        buffer.put((byte) (value.flag ? 1 : 0));
        // The extra goes last, after the flag byte, where read expects it.
        MenuItemExtraConverter.INSTANCE.writeValue(value.extra, buffer);
    }

    public MenuItemConverter(int i) {
    }
}
