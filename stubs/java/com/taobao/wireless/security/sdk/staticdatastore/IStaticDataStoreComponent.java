/*
 * Stand-in for the older security-guard SDK's static data store (not served): the app keys its
 * security image carries.
 */
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index);
}
