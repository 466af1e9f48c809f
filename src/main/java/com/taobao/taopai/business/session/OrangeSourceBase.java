/*
 * Reads configuration strings from OrangeConfig under a single namespace. The shorter constructors
 * fall back to the shared OrangeConfig instance and the "taopai" namespace.
 */
package com.taobao.taopai.business.session;

import com.taobao.orange.OrangeConfig;


class OrangeSourceBase implements ConfigSource {

    public static final String DEFAULT_NAMESPACE = "taopai";

    public final OrangeConfig config;

    public final String namespace;

    @Override
    public String getString(String key) {
        // Passes null as the default, so a missing key returns null.
        return config.getConfig(namespace, key, null);
    }

    public OrangeSourceBase() {
        this(OrangeConfig.getInstance());
    }

    public OrangeSourceBase(OrangeConfig config) {
        this(config, DEFAULT_NAMESPACE);
    }

    public OrangeSourceBase(OrangeConfig config, String namespace) {
        this.config = config;
        this.namespace = namespace;
    }

}
