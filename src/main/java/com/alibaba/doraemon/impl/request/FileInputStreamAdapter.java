/*
 * Backs InputStreamAdapter with a local file path, opening a new FileInputStream on each open().
 */
package com.alibaba.doraemon.impl.request;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file by its path.
 */
public class FileInputStreamAdapter extends InputStreamAdapter {

    private final String path;

    public FileInputStreamAdapter(String path) {
        this.path = path;
    }

    @Override
    public InputStream openInternal() throws IOException {
        // A missing or unreadable file throws FileNotFoundException here, after the base class has
        // already closed the previous stream.
        return new FileInputStream(path);
    }

    @Override
    public String getPath() {
        return path;
    }
}
