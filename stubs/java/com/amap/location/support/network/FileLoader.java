/*
 * Stand-in for the AMap location SDK's support layer, FileLoader (the maker's location engine, not
 * served). Loads a named file from its folder and hands it to parseFile; nothing is
 * downloaded here.
 */
package com.amap.location.support.network;

import com.amap.location.support.handler.AmapLooper;

import java.io.File;

public abstract class FileLoader {
    private final String mName;
    private final String mPath;
    private final AmapLooper mLooper;

    public FileLoader(String name, String path, AmapLooper looper) {
        mName = name;
        mPath = path;
        mLooper = looper;
    }

    public abstract void parseFile(File file, boolean isReuse);

    public void loadFile(String id, String fileName) {
        if (mPath == null || id == null || fileName == null) {
            return;
        }
        File file = new File(new File(mPath, id), fileName);
        if (file.isFile()) {
            parseFile(file, true);
        }
    }
}
