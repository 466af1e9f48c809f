/*
 * Groups the interfaces the host supplies: account and device ids, gray switches read by key with
 * a default, trace logging and one-shot alarms. IotModuleDependency.Builder bundles one of each.
 * The private constructor keeps the holder from being instantiated.
 */
package com.obtaren.qwnote.iot.connection;

/**
 * 依赖注入
 */
public final class ConnectionProviders {
    private ConnectionProviders() {
    }

    public interface AccountProvider {
        String accountId();

        String deviceId();
    }

    public interface GrayProvider {
        boolean getBoolean(String key, boolean defaultVal);

        String getString(String key, String defaultVal);
    }

    public interface Logger {
        void trace(String tag, String msg);
    }

    public interface AlarmReporter {
        void alarmOnce(String key, String msg);
    }
}
