/*
 * Stand-in for the older security-guard SDK's dynamic data store (not served): the app's small
 * secure key-value store. Its members are the ones SessionManager calls (lws session cache).
 */
package com.taobao.wireless.security.sdk.dynamicdatastore;

public interface IDynamicDataStoreComponent {
    byte[] getByteArray(String key);

    int putByteArray(String key, byte[] value);

    void removeByteArray(String key);

    String getString(String key);

    int putString(String key, String value);

    void removeString(String key);
}
