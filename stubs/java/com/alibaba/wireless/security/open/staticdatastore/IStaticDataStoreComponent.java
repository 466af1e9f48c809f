/*
 * Stand-in for the security-guard SDK's IStaticDataStoreComponent (the maker's device-security and anti-bot service,
 * not served). Values the security image carries for the app.
 */
package com.alibaba.wireless.security.open.staticdatastore;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataStoreComponent {
    String getExtraData(String key, String defaultValue) throws SecException;
}
