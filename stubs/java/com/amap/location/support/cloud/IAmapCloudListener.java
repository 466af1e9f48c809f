/*
 * Stand-in for the AMap location SDK's support layer, IAmapCloudListener (the maker's location engine, not
 * served). Told when the cloud settings under its key change or are turned off.
 */
package com.amap.location.support.cloud;

public abstract class IAmapCloudListener {
    private final String mKey;

    public IAmapCloudListener(String key) {
        mKey = key;
    }

    public String getKey() {
        return mKey;
    }

    public abstract void onUpdated();

    public abstract void onDisabled();
}
