package com.alibaba.media.datasource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the media data-source SDK's context (outside code, not served): the process-wide
 * registry where the host app installs the services the SDK calls back (log, threads, flow
 * statistics; see MsContextInitializer). Only the members the app calls, plus the lookup.
 */
public final class MsContext {

    private static final MsContext INSTANCE = new MsContext();

    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private MsContext() {
    }

    public static MsContext getInstance() {
        return INSTANCE;
    }

    /** Installs service as the implementation of type, replacing an earlier one. */
    public <T> void registerService(Class<T> type, T service) {
        if (type == null || service == null) {
            return;
        }
        services.put(type, service);
    }

    /** The implementation registered for type, or null. */
    public <T> T getService(Class<T> type) {
        return type == null ? null : type.cast(services.get(type));
    }
}
