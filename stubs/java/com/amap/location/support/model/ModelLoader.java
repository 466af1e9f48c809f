/*
 * Stand-in for the AMap location SDK's support layer, ModelLoader (the maker's location engine, not
 * served). Loads a model's settings saved from an earlier download and hands them to
 * parseContext; nothing is downloaded here (no model server is reachable).
 */
package com.amap.location.support.model;

import com.amap.location.support.app.GlobalStorageSync;
import com.amap.location.support.handler.AmapLooper;

public abstract class ModelLoader {
    private final AmapLooper mLooper;
    private final String mName;
    private final String mUrl;

    public ModelLoader(AmapLooper looper, String name, String url) {
        mLooper = looper;
        mName = name;
        mUrl = url;
    }

    public abstract int getAreaLevel();

    public abstract int getAreaModelId();

    public abstract void parseContext(boolean loadFromCache, long version, String context);

    public void toDownLoad() {
        String cached = GlobalStorageSync.getString("model_" + mName, "");
        if (!cached.isEmpty()) {
            parseContext(true, 0L, cached);
        }
    }
}
