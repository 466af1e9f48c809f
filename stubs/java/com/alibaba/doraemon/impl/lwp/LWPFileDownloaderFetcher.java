/*
 * Stand-in for the Doraemon framework's fetcher of the "LWPFILEDOWNLOADER" artifact (the maker's in-house
 * Android library, not served): the app's one LWPFileDownloaderImpl. Named in the manifest as meta-data
 * "LWPFILEDOWNLOADER:com.alibaba.doraemon.impl.lwp.LWPFileDownloaderFetcher".
 */
package com.alibaba.doraemon.impl.lwp;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

public class LWPFileDownloaderFetcher implements ArtifactFetcher {
    private LWPFileDownloaderImpl mDownloader;

    @Override
    public void init(Context context) {
        mDownloader = new LWPFileDownloaderImpl(context);
    }

    @Override
    public Object getArtifact() {
        return mDownloader;
    }
}
