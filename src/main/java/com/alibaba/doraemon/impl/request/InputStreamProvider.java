package com.alibaba.doraemon.impl.request;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source an image is read from (the compressors, the media store copy): its stream, opened on
 * demand, and the path it stands for.
 */
public interface InputStreamProvider {

    InputStream open() throws IOException;

    String getPath();

    void close();
}
