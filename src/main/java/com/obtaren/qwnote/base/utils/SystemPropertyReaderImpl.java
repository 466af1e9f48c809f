/*
 * Default SystemPropertyReader. Each get passes the key straight to
 * DeviceModelUtil.readSystemProperty, so the reader holds no state.
 */
package com.obtaren.qwnote.base.utils;

/**
 * 默认的 {@link DeviceModelUtil.SystemPropertyReader} 实现，基于 android.os.SystemProperties 反射读取系统属性。
 */
public final class SystemPropertyReaderImpl implements DeviceModelUtil.SystemPropertyReader {
    public SystemPropertyReaderImpl() {}

    public SystemPropertyReaderImpl(int i) {}

    @Override
    public final String get(String key) {
        return DeviceModelUtil.readSystemProperty(key);
    }
}
