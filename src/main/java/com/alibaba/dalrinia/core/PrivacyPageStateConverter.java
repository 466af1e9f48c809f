package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.PrivacyPageState;

/**
 * Converts a PrivacyPageState, the page's one field: its permissions map as a 4-byte entry count
 * followed by each permission type and its status (two 4-byte enum tags). read, write and
 * allocationSize must agree on that layout.
 */
public final class PrivacyPageStateConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final PrivacyPageStateConverter INSTANCE = new PrivacyPageStateConverter();

    private PrivacyPageStateConverter() {
    }

    @Override
    public PrivacyPageState lift(RustBuffer.ByValue value) {
        return (PrivacyPageState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PrivacyPageState) value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PrivacyPageState) value);
    }

    @Override
    public long allocationSize(Object value) {
        // The count, then a type tag and a status tag for each entry.
        return 4L + 8L * ((PrivacyPageState) value).permissions.size();
    }

    @Override
    public PrivacyPageState read(@NonNull ByteBuffer buf) {
        int size = buf.getInt();
        Map<SettingsPermissionType, SettingsPermissionStatus> permissions = new LinkedHashMap<>(size);
        for (int i = 0; i < size; i++) {
            // The type is read before its status, the order write puts them in.
            SettingsPermissionType type = SettingsPermissionTypeConverter.INSTANCE.read(buf);
            permissions.put(type, FfiConverterSettingsPermissionStatus.INSTANCE.read(buf));
        }
        return new PrivacyPageState(permissions);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        Map<SettingsPermissionType, SettingsPermissionStatus> permissions = ((PrivacyPageState) value).permissions;
        buf.putInt(permissions.size());
        for (Map.Entry<SettingsPermissionType, SettingsPermissionStatus> entry : permissions.entrySet()) {
            SettingsPermissionTypeConverter.INSTANCE.write(entry.getKey(), buf);
            FfiConverterSettingsPermissionStatus.INSTANCE.writeValue(entry.getValue(), buf);
        }
    }
}
