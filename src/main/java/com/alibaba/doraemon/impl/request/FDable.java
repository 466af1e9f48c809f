package com.alibaba.doraemon.impl.request;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

/**
 * A request stream backed by a local file: its descriptor (null when the file is not open) and
 * the file itself, for readers that take the file rather than the stream.
 */
public interface FDable {
    FileDescriptor getFD() throws IOException;

    File getFile();
}
