/*
 * Stand-in for the AMap location SDK's support layer, FenceLoader (the maker's location engine, not
 * served). Loads the fence file kept under its folder and hands it, with the fix that
 * asked, to parseFence; nothing is downloaded here (getUrl is the subclass's source).
 */
package com.amap.location.support.fence;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.handler.AmapLooper;

import java.io.File;

public abstract class FenceLoader {
    private final String mName;
    private final String mPath;
    private final AmapLooper mLooper;
    private boolean mParsed;

    public FenceLoader(String name, String path, AmapLooper looper) {
        mName = name;
        mPath = path;
        mLooper = looper;
    }

    public abstract String getUrl();

    public abstract boolean isCityFence();

    public abstract void parseFence(File file, AmapLocation location);

    public void onLocationChanged(AmapLocation location) {
        if (location == null || mPath == null) {
            return;
        }
        File file = new File(mPath, mName);
        synchronized (this) {
            if (mParsed && !isCityFence()) {
                return;
            }
            mParsed = true;
        }
        if (file.isFile()) {
            parseFence(file, location);
        }
    }
}
