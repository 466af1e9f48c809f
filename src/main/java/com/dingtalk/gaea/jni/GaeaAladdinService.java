/*
 * Wraps one long handle for GaeaConfig.aladdinService; it is 0 after the no-argument constructor,
 * and this class only stores and returns it.
 */
package com.dingtalk.gaea.jni;

public final class GaeaAladdinService {

    public long handle = 0L;

    public GaeaAladdinService() {
    }

    public GaeaAladdinService(long handle) {
        this.handle = handle;
    }

    public long getHandle() {
        return handle;
    }

    @Override
    public String toString() {
        return "GaeaAladdinService{" +
                "handle=" + handle +
                '}';
    }
}
