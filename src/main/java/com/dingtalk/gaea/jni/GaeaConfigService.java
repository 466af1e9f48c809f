/*
 * Wraps one long handle for GaeaConfig.configService; it is 0 after the no-argument constructor,
 * and this class only stores and returns it.
 */
package com.dingtalk.gaea.jni;

public final class GaeaConfigService {

    public long handle = 0L;

    public GaeaConfigService() {
    }

    public GaeaConfigService(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    @Override
    public String toString() {
        return "GaeaConfigService{" +
                "handle=" + handle +
                '}';
    }
}
