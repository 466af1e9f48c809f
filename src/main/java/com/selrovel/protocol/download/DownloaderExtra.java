/*
 * Download request settings on top of ExtraBase: path, expected size and checksum, header,
 * parameter and option maps, a window given by offset and length, a file name and a resumable
 * flag, each with a plain getter and setter.
 */
package com.selrovel.protocol.download;

import java.util.Map;

import unnamed.ExtraBase;

/**
 * Download request parameters.
 */

public class DownloaderExtra extends ExtraBase {

    public String path;
    /**
     * -1 marks a size not given; offset and length start at 0 and nothing here checks them against
     * size.
     */
    public long size = -1;
    public String checksum;
    /**
     * The three maps start null and the setters store the caller's map itself, so later changes by
     * the caller show through.
     */
    public Map<String, String> headers;
    public Map<String, String> params;
    public Map<String, String> options;
    public long offset;
    public long length;
    public String fileName;
    /**
     * Off unless setResumable(true) is called.
     */
    public boolean resumable = false;

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    /**
     * Returns the stored map itself, or null if none was set.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public long getOffset() {
        return offset;
    }

    public long getLength() {
        return length;
    }

    public String getFileName() {
        return fileName;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
