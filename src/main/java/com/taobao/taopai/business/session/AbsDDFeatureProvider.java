package com.taobao.taopai.business.session;

/**
 * Base provider whose feature reports both disabled and unsupported unless a subclass overrides
 * these checks.
 */
public abstract class AbsDDFeatureProvider {
    public boolean isEnabled() {
        return false;
    }

    public boolean isSupported() {
        return false;
    }
}
