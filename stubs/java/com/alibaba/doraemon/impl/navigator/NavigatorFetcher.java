/*
 * Stand-in for the Doraemon framework's fetcher of the "NAVIGATOR" artifact (the maker's in-house
 * Android library, not served): the app's one NavigatorImpl. Named in the manifest as meta-data
 * "NAVIGATOR:com.alibaba.doraemon.impl.navigator.NavigatorFetcher".
 */
package com.alibaba.doraemon.impl.navigator;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class NavigatorFetcher implements ArtifactFetcher {
    private NavigatorImpl mNavigator;

    @Override
    public void init(Context context) {
        mNavigator = new NavigatorImpl();
    }

    @Override
    public Object getArtifact() {
        return mNavigator;
    }
}
