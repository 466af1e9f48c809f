/*
 * Stand-in for the Doraemon framework's ArtifactFetcher (the maker's in-house Android library,
 * not served): builds and hands out one named component ("artifact") of Doraemon.getArtifact.
 */
package com.alibaba.doraemon;

import android.content.Context;

public interface ArtifactFetcher {
    void init(Context context);

    Object getArtifact();
}
