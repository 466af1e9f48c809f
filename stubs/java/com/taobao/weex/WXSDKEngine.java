package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Weex SDK (a JavaScript page engine; not served, not rebuilt): keeps the modules
 * registered by name; no script runs to call them.
 */
public class WXSDKEngine {
    public static final Map<String, Class<? extends WXModule>> MODULES = new HashMap<>();

    public static synchronized void registerModule(String name, Class<? extends WXModule> moduleClass)
            throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("invalid module " + name);
        }
        MODULES.put(name, moduleClass);
    }
}
