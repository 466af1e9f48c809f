package com.alibaba.wukong.upload;

import java.io.File;

public abstract class BaseHolmesUploader {

    /**
     * These are exclusive codes, not bit flags: MODE_RESUME | MODE_CHUNKED gives 3, which matches
     * no mode.
     */
    public static final int MODE_DEFAULT = 0;

    public static final int MODE_RESUME = 1;

    public static final int MODE_CHUNKED = 2;

    /**
     * Check type of uploader
     */
    public abstract int getUploadMode();

    /**
     * Create a new file which to be upload.
     */
    public abstract File createFile(long start, long end);

    /**
     * Create a new file which to be upload.
     */
    public abstract File createFileWithTags(long start, long end, String ... tags);

}
